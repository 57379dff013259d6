/*
 * Feeds the messages tab from two sources. Conversations come synchronously from
 * BaseApplication.imService: refresh, loadNextPage and reload each reread the whole store, show
 * the first page * PAGE_SIZE entries, set the paging state and post the unread total on EventBus.
 * Matches come from two chained API calls whose results are intersected by user id. Both adapters
 * are created once in the constructor, which also wires their row taps to the chat screen. init
 * attaches the adapters and loads matches; conversations appear only after refresh, reload or
 * loadNextPage is called.
 */
package com.online.myceshidemo.ui.message.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;

import com.juzhionline.im.db.Conversation;
import com.online.library.adapter.CommonRecyclerViewAdapter;
import com.online.library.adapter.MultiTypeRecyclerViewAdapter;
import com.online.library.adapter.RecyclerViewHolder;
import com.online.myceshidemo.R;
import com.online.myceshidemo.base.BaseApplication;
import com.online.myceshidemo.common.ImgUtils;
import com.online.myceshidemo.data.api.ApiCallback;
import com.online.myceshidemo.data.api.ApiConstants;
import com.online.myceshidemo.data.api.UserApi;
import com.online.myceshidemo.data.model.FollowUser;
import com.online.myceshidemo.data.model.SearchUser;
import com.online.myceshidemo.data.model.SearchUserList;
import com.online.myceshidemo.data.model.UserBase;
import com.online.myceshidemo.event.UnreadMsgChangedEvent;
import com.online.myceshidemo.network.ArouterNavigator;
import com.online.myceshidemo.network.NavigationParams;
import com.online.myceshidemo.ui.message.contract.MessageContract;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The messages tab: the conversations of the IM store (one page of PAGE_SIZE more per
 * loadNextPage), the unread total for the tab badge, and the new-matches row (users I like who
 * like me back). A row or a match opens the chat with that user.
 */
public class ConversationPresenter {

    /** setLoadState: more conversations than shown. */
    public static final int LOAD_MORE = 0;
    /** setLoadState: every conversation shown. */
    public static final int LOAD_END = 1;

    private static final int PAGE_SIZE = 20;

    private final MessageContract.MessageView view;
    private final Context context;
    private final ConversationAdapter adapter;
    private final MatchUserAdapter matchAdapter;
    /**
     * Number of pages shown, starting at 1; only refresh brings it back down.
     */
    private int page = 1;

    public ConversationPresenter(MessageContract.MessageView view) {
        this.view = view;
        // Captured once; both adapters are built with this context.
        this.context = view.getViewContext();
        adapter = new ConversationAdapter(context);
        adapter.setOnItemClickListener(new MultiTypeRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, RecyclerViewHolder holder) {
                Conversation item = adapter.getItemByPosition(position);
                if (item != null) {
                    // The conversation uid is a string and is parsed here, so a non-numeric uid
                    // throws NumberFormatException.
                    openChat(Long.parseLong(item.uid), item.account, item.nickName, item.avatar);
                }
            }
        });
        matchAdapter = new MatchUserAdapter(context);
        matchAdapter.setOnItemClickListener(new MultiTypeRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, RecyclerViewHolder holder) {
                UserBase user = matchAdapter.getItemByPosition(position);
                if (user != null) {
                    openChat(user.getGuid(), user.getAccount(), user.getNickName(), user.getIconUrlMininum());
                }
            }
        });
    }

    public void init() {
        view.setAdapter(adapter);
        view.setMatchAdapter(matchAdapter);
        loadMatches();
    }

    /** Back to the first page. */
    public void refresh() {
        page = 1;
        showConversations();
    }

    public void loadNextPage() {
        // Not capped. After LOAD_END further calls still raise page, and Math.min keeps the list
        // at its full size, but a later reload may then show more rows than the last visible page.
        page++;
        showConversations();
    }

    /** Reads the store again for the pages already shown (e.g. after messages were read). */
    public void reload() {
        showConversations();
    }

    /** A new match may have been made: reloads the new-matches row. */
    public void reloadMatches() {
        loadMatches();
    }

    private void showConversations() {
        // Without the IM service the list is empty, which yields LOAD_END and an unread total of
        // 0.
        List<Conversation> all = BaseApplication.imService != null
                ? BaseApplication.imService.getConversations() : new ArrayList<Conversation>();
        // Example: with 45 conversations, page 2 shows 40 and sets LOAD_MORE; page 3 shows all 45
        // and sets LOAD_END.
        int shown = Math.min(all.size(), page * PAGE_SIZE);
        // Copies the sublist so the adapter does not hold a view backed by the store's list.
        adapter.bind(new ArrayList<>(all.subList(0, shown)));
        view.setLoadState(shown < all.size() ? LOAD_MORE : LOAD_END);
        view.finishLoading();
        int unread = BaseApplication.imService != null ? BaseApplication.imService.getUnreadCount() : 0;
        // Posted on every rebuild, even when the count has not changed.
        EventBus.getDefault().post(new UnreadMsgChangedEvent(unread));
    }

    private void loadMatches() {
        UserApi.getFollowList("1", "50", new ApiCallback<FollowUser>() {
            @Override
            public void onResult(final FollowUser liked, boolean isEmpty) {
                // An empty or failed answer from either call leaves the matches row as it was;
                // errors are ignored.
                if (isEmpty || liked == null || liked.getUserBaseList() == null) {
                    return;
                }
                // Starts only after the first answer arrives, because the intersection needs both
                // lists; this also caps the comparison at 50 likers.
                UserApi.searchUsers(ApiConstants.SEARCH_BEEN_LIKE, 1, "50", null, new ApiCallback<SearchUserList>() {
                    @Override
                    public void onResult(SearchUserList likers, boolean isEmpty) {
                        if (isEmpty || likers == null || likers.getSearchUserList() == null) {
                            return;
                        }
                        // A set of liker ids, so each liked user is checked in constant time.
                        Set<Long> likerIds = new HashSet<>();
                        for (SearchUser user : likers.getSearchUserList()) {
                            likerIds.add(user.getUesrId());
                        }
                        List<UserBase> matches = new ArrayList<>();
                        for (UserBase user : liked.getUserBaseList()) {
                            // Keeps the order of the liked list. Example: liked users 5, 8, 9 and
                            // likers 9, 5 give matches 5, 9.
                            if (likerIds.contains(user.getGuid())) {
                                matches.add(user);
                            }
                        }
                        // An empty intersection leaves any earlier matches bound and the row's
                        // visibility unchanged.
                        if (!matches.isEmpty()) {
                            matchAdapter.bind(matches);
                            view.showMatchLayout();
                        }
                    }

                    @Override
                    public void onError(String msg, boolean isNetwork) {
                    }
                });
            }

            @Override
            public void onError(String msg, boolean isNetwork) {
            }
        });
    }

    private static void openChat(long uid, String account, String nickName, String avatar) {
        ArouterNavigator.navigateToChat(new NavigationParams.ChatParams(uid, account, nickName, avatar));
    }

    /** Rows of the conversation list. */
    static class ConversationAdapter extends CommonRecyclerViewAdapter<Conversation> {

        ConversationAdapter(Context context) {
            super(context, R.layout.item_message_conversation);
        }

        @Override
        public void convert(Conversation item, int position, RecyclerViewHolder holder) {
            holder.setText(R.id.item_conversation_nickname, item.nickName);
            // lastMessage is dereferenced, so every conversation passed to bind needs one.
            holder.setText(R.id.item_conversation_content, item.lastMessage.getContent());
            holder.setText(R.id.item_conversation_time,
                    DateFormat.format("MM-dd HH:mm", item.lastMessage.getCreateTime()));
            holder.setText(R.id.item_conversation_unread,
                    item.unreadCount >= 99 ? "99+" : String.valueOf(item.unreadCount));
            holder.setVisibility(R.id.item_conversation_unread, item.unreadCount > 0);
            // An empty avatar skips the image load.
            if (!TextUtils.isEmpty(item.avatar)) {
                ImgUtils.loadCircle(mContext, item.avatar, holder.getView(R.id.item_conversation_avatar));
            }
        }
    }

    /** The new-matches row: one avatar and nickname per matched user. */
    public static class MatchUserAdapter extends CommonRecyclerViewAdapter<UserBase> {

        public MatchUserAdapter(Context context) {
            super(context, R.layout.item_message_match_user);
        }

        @Override
        public void convert(UserBase item, int position, RecyclerViewHolder holder) {
            holder.setText(R.id.item_match_user_nickname, item.getNickName());
            if (!TextUtils.isEmpty(item.getIconUrlMininum())) {
                ImgUtils.loadCircle(mContext, item.getIconUrlMininum(), holder.getView(R.id.item_match_user_avatar));
            }
        }
    }
}
