/*
 * Exercises the IM client library against the backend started once for the class, and checks the
 * payment library's answer for every pay type. Each test builds its own ImClient for a given uid
 * through client(). send() wraps sendMessage in an Outcome and blocks in TestSupport.waitFor until
 * one of its callbacks fires, so the tests read each send's result in straight-line order. Every
 * content string is made unique so that lookups by content cannot match messages from earlier runs
 * on the shared backend. The IM tests release their clients at the end.
 */
package com.online.myceshidemo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.juzhionline.im.ImClient;
import com.juzhionline.im.db.Conversation;
import com.juzhionline.im.db.Message;
import com.juzhionline.im.listener.BaseChatMessageReceiver;
import com.juzhionline.im.model.MessageInterceptBean;
import com.juzhionline.im.model.SendMessageParam;
import com.juzhionline.im.net.MessageInterceptCallback;
import com.juzhionline.payment.PaymentManager;
import com.juzhionline.payment.callback.PaymentCallback;
import com.juzhionline.payment.config.Config;
import com.juzhionline.payment.constant.PayType;
import com.online.myceshidemo.TestSupport;
import com.online.myceshidemo.data.api.ApiCallback;
import com.online.myceshidemo.data.api.ApiConfig;
import com.online.myceshidemo.data.api.UserApi;
import com.online.myceshidemo.data.model.Register;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The IM stand-in against the backend's relay, and the payment stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ImAndPaymentTest {

    @BeforeClass
    public static void backend() {
        TestSupport.startBackend();
    }

    /**
     * Builds a debug client whose only parameter is the uid, binds it to the Robolectric
     * application, and sets its interval to 1 before returning it. The tests then rely on waitFor
     * instead of any fixed delay.
     */
    private static ImClient client(String uid) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        ImClient client = new ImClient.Builder().debug(true).serverUrl(ApiConfig.imServerUrl).params(params).build();
        client.init(RuntimeEnvironment.getApplication());
        client.setInterval(1L);
        return client;
    }

    /** Records one send's outcome. */
    static class Outcome implements MessageInterceptCallback {
        MessageInterceptBean bean;
        int code;
        String msg;
        boolean done;

        @Override
        public void onSuccess(MessageInterceptBean bean) {
            this.bean = bean;
            done = true;
        }

        @Override
        public void onFailure(int code, String msg) {
            this.code = code;
            this.msg = msg;
            done = true;
        }
    }

    /**
     * The uid fills both of the first two constructor slots, the next three are empty, and 1 and 2
     * are passed as the constructor takes them. The method returns only after a callback has set
     * done.
     */
    private static Outcome send(ImClient client, String toUid, String content) {
        Outcome outcome = new Outcome();
        client.sendMessage(new SendMessageParam(toUid, toUid, "", "", "", content, 1, 2), outcome);
        TestSupport.waitFor(() -> outcome.done);
        return outcome;
    }

    /**
     * Linear search by exact content that returns the first match. Null means not delivered yet,
     * which the waits and the assertNotNull checks rely on.
     */
    private static Message find(List<Message> messages, String content) {
        for (Message m : messages) {
            if (content.equals(m.getContent())) {
                return m;
            }
        }
        return null;
    }

    @Test
    public void messageGoesThroughRelayToTheOtherAccountsStore() {
        Application app = RuntimeEnvironment.getApplication();
        ImClient sender = client("20001");
        ImClient receiver = client("20005");
        List<String> announced = new ArrayList<>();
        // Listens on the local broadcast action that announces new messages. announced collects
        // the sender uids, so the test can wait for the broadcast as well as for the store.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BaseChatMessageReceiver() {
            @Override
            public void onNewMessage(String fromUid) {
                announced.add(fromUid);
            }
        }, new IntentFilter("im.room.intent.ReceiveNewMessage"));
        // The nanoTime suffix makes the text unique for each run, so find() cannot pick up an
        // older message with the same words.
        String content = "你好 " + System.nanoTime();

        Outcome outcome = send(sender, "20005", content);
        // outcome.msg is the assertion message, so a refused send reports the relay's reason.
        assertNotNull(outcome.msg, outcome.bean);
        Message sent = find(sender.getMessages(20005L), content);
        assertNotNull(sent);
        // The sender's stored copy carries flag 1 and the receiver's copy carries flag 0 (checked
        // below), while both share one msgId.
        assertEquals(1, sent.getFlag());

        // Waits for both the stored message and the broadcast, because either may arrive first.
        TestSupport.waitFor(() -> find(receiver.getMessages(20001L), content) != null && announced.contains("20001"));
        Message received = find(receiver.getMessages(20001L), content);
        assertEquals(0, received.getFlag());
        assertEquals(1, received.getType());
        assertEquals("20001", received.getFromUid());
        assertEquals(sent.getMsgId(), received.getMsgId());
        assertTrue(received.getCreateTime() > 0);
        assertTrue(receiver.getUnreadCount(20001L) >= 1);
        // Relies on the newest conversation being listed first.
        Conversation first = receiver.getConversations().get(0);
        assertEquals("20001", first.uid);
        assertEquals(content, first.lastMessage.getContent());

        // Entering the chat with 20001 brings that uid's unread count back to 0.
        receiver.setChatUid(20001L);
        assertEquals(0, receiver.getUnreadCount(20001L));
        sender.release();
        receiver.release();
    }

    @Test
    public void relayRefusesAnOrdinaryUserPastTheFreeMessages() {
        // Single-element arrays let the anonymous callback store results that the waitFor lambda
        // can read, since captured locals must be effectively final.
        final Register[] registered = new Register[1];
        final boolean[] done = new boolean[1];
        // Registers a fresh ordinary account so its free messages start unused. If registration
        // fails, onError leaves registered[0] null and the next assert fails.
        UserApi.register("", 0, "28", new ApiCallback<Register>() {
            @Override
            public void onResult(Register data, boolean flag) {
                registered[0] = data;
                done[0] = true;
            }

            @Override
            public void onError(String msg, boolean flag) {
                done[0] = true;
            }
        });
        TestSupport.waitFor(() -> done[0]);
        assertNotNull(registered[0]);
        ImClient client = client(String.valueOf(registered[0].getUserBase().getGuid()));

        Outcome outcome;
        int accepted = 0;
        // Sends until the first refusal, with a cap of 10: accepted counts successes and the
        // pre-increment stops the loop after ten. With three free messages, sends 0, 1 and 2
        // succeed (accepted = 3), the fourth is refused, and outcome holds that refusal.
        do {
            outcome = send(client, "20002", "在吗 " + accepted);
        } while (outcome.bean != null && ++accepted < 10);

        assertEquals(1304, outcome.code);
        assertEquals("开通VIP后可以继续聊天", outcome.msg);
        assertEquals(3, accepted);
        // Only the accepted messages are kept in the local store; the refused one is not.
        assertEquals(accepted, client.getMessages(20002L).size());
        client.release();
    }

    @Test
    public void paymentAnswersUnpaid() {
        // A fully set-up activity is needed because both init and pay take an Activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PaymentManager.init(activity, new Config.Builder(ApiConfig.baseUrl, "20001", "{}").setDebug(true).build());
        // Every PayType must end in onPaymentFailure with CHANNEL_UNAVAILABLE. A cancel would set
        // done but leave failure[0] at 0, which makes the equality check fail.
        for (PayType type : PayType.values()) {
            final boolean[] paid = new boolean[1];
            final int[] failure = new int[1];
            final boolean[] done = new boolean[1];
            PaymentManager.pay(activity, type, "vip_30", new PaymentCallback() {
                @Override
                public void onPaymentSuccess() {
                    paid[0] = true;
                    done[0] = true;
                }

                @Override
                public void onPaymentFailure(int errorCode, String message) {
                    failure[0] = errorCode;
                    done[0] = true;
                }

                @Override
                public void onPaymentCancel() {
                    done[0] = true;
                }
            });
            TestSupport.waitFor(() -> done[0]);
            assertFalse(paid[0]);
            assertEquals(PaymentManager.CHANNEL_UNAVAILABLE, failure[0]);
        }
    }
}
