// Stand-in for the maker's IM SDK (com.juzhionline.im, not served): the local message store of one
// account, kept in memory and saved as JSON in the app's files dir (im/<uid>.json).
package com.juzhionline.im.db;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MessageStore {

    private static final Map<String, MessageStore> STORES = new HashMap<>();
    private static final Gson GSON = new Gson();

    /** What is saved: the messages and the relay cursor. */
    private static class Saved {
        List<Message> messages = new ArrayList<>();
        String after = "0";
    }

    private final String owner;
    private final File file;
    private Saved saved;

    private MessageStore(Context context, String owner) {
        this.owner = owner;
        this.file = new File(new File(context.getFilesDir(), "im"), owner + ".json");
        this.saved = load(file);
    }

    /** The store of account {@code owner}; one instance per account in a process. */
    public static synchronized MessageStore of(Context context, String owner) {
        MessageStore store = STORES.get(owner);
        if (store == null) {
            store = new MessageStore(context.getApplicationContext(), owner);
            STORES.put(owner, store);
        }
        return store;
    }

    private static Saved load(File file) {
        if (!file.exists()) {
            return new Saved();
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            Saved saved = GSON.fromJson(reader, Saved.class);
            return saved != null ? saved : new Saved();
        } catch (Exception e) {
            return new Saved();
        }
    }

    private void save() {
        file.getParentFile().mkdirs();
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            GSON.toJson(saved, writer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a message the relay stored, unless a message with its msgId is already here. Its flag
     * is 1 when this account sent it; a received message counts as read when {@code openChatUid}
     * is its sender. Returns whether it was new.
     */
    public synchronized boolean add(Message message, long openChatUid) {
        for (Message m : saved.messages) {
            if (m.msgId != null && m.msgId.equals(message.msgId)) {
                return false;
            }
        }
        message.flag = owner.equals(message.fromUid) ? 1 : 0;
        message.read = message.flag == 1 || String.valueOf(openChatUid).equals(message.fromUid);
        saved.messages.add(message);
        save();
        return true;
    }

    public synchronized String getAfter() {
        return saved.after;
    }

    public synchronized void setAfter(String after) {
        saved.after = after;
        save();
    }

    /** Messages with user {@code uid}, oldest first. */
    public synchronized List<Message> getMessages(String uid) {
        List<Message> list = new ArrayList<>();
        for (Message m : saved.messages) {
            if (uid.equals(m.peerUid())) {
                list.add(m);
            }
        }
        Collections.sort(list, (a, b) -> Long.compare(a.createTime, b.createTime));
        return list;
    }

    /** One conversation per user, newest first. */
    public synchronized List<Conversation> getConversations() {
        Map<String, List<Message>> byPeer = new LinkedHashMap<>();
        for (Message m : saved.messages) {
            String peer = m.peerUid();
            if (!byPeer.containsKey(peer)) {
                byPeer.put(peer, new ArrayList<>());
            }
            byPeer.get(peer).add(m);
        }
        List<Conversation> conversations = new ArrayList<>();
        for (Map.Entry<String, List<Message>> entry : byPeer.entrySet()) {
            Message last = null;
            Message lastReceived = null;
            Message lastSent = null;
            int unread = 0;
            for (Message m : entry.getValue()) {
                if (last == null || m.createTime >= last.createTime) {
                    last = m;
                }
                if (m.flag == 0) {
                    lastReceived = m;
                    if (!m.read) {
                        unread++;
                    }
                } else {
                    lastSent = m;
                }
            }
            // The other user's details come from what they sent, else from what was sent to them.
            Conversation c = lastReceived != null
                    ? new Conversation(entry.getKey(), lastReceived.fromAccount, lastReceived.fromNickName, lastReceived.fromAvatar, last, unread)
                    : new Conversation(entry.getKey(), lastSent.toAccount, lastSent.toNickName, lastSent.toAvatar, last, unread);
            conversations.add(c);
        }
        Collections.sort(conversations, (a, b) -> Long.compare(b.lastMessage.createTime, a.lastMessage.createTime));
        return conversations;
    }

    public synchronized int getUnreadCount(String uid) {
        int count = 0;
        for (Message m : saved.messages) {
            if (m.flag == 0 && !m.read && uid.equals(m.fromUid)) {
                count++;
            }
        }
        return count;
    }

    public synchronized int getUnreadCount() {
        int count = 0;
        for (Message m : saved.messages) {
            if (m.flag == 0 && !m.read) {
                count++;
            }
        }
        return count;
    }

    public synchronized void markRead(String uid) {
        for (Message m : saved.messages) {
            if (uid.equals(m.fromUid)) {
                m.read = true;
            }
        }
        save();
    }

    public synchronized void deleteConversation(String uid) {
        List<Message> kept = new ArrayList<>();
        for (Message m : saved.messages) {
            if (!uid.equals(m.peerUid())) {
                kept.add(m);
            }
        }
        saved.messages = kept;
        save();
    }
}
