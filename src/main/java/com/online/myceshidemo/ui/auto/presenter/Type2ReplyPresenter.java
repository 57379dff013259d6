/*
 * Loads type-2 (hello) replies for AutonomousHelloFragment, holding the last fetched list and one
 * AutoReplyAdapter. refresh hides any error and fetches; reset empties and forgets the adapter and
 * list before fetching, so the next non-empty load attaches a new adapter. A non-empty type-2 list
 * not flagged isFromNet hides the view's container and is bound; a null, empty or isFromNet result
 * shows the container instead. Removing a row updates the held list, posts an AutoReplyEvent and
 * rebinds.
 */
package com.online.myceshidemo.ui.auto.presenter;

import android.content.Context;

import com.online.library.util.ListUtil;
import com.online.myceshidemo.R;
import com.online.myceshidemo.data.api.ApiCallback;
import com.online.myceshidemo.data.api.UserApi;
import com.online.myceshidemo.data.model.HostAutoReplyBean;
import com.online.myceshidemo.data.model.THostAutoReply;
import com.online.myceshidemo.event.AutoReplyEvent;
import com.online.myceshidemo.ui.auto.adapter.AutoReplyAdapter;
import com.online.myceshidemo.ui.auto.adapter.AutoReplyListAdapter;
import com.online.myceshidemo.ui.auto.view.Type2ReplyContract;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：招手回复的P
 */
public class Type2ReplyPresenter {

    private Context context;
    private AutoReplyAdapter adapter;
    private List<THostAutoReply> replies;

    private Type2ReplyContract.Type2ReplyView view;

    public Type2ReplyPresenter(Type2ReplyContract.Type2ReplyView view) {
        this.view = view;
        this.context = view.getViewContext();
    }


    public void bindAdapter() {
        // The adapter is created and attached once until reset clears it; the delete listener is
        // replaced on each call.
        if (adapter == null) {
            adapter = new AutoReplyAdapter(context, R.layout.reply_list_item);
            view.setAdapter(adapter);
        }
        // The listener type comes from AutoReplyListAdapter even though the adapter here is an
        // AutoReplyAdapter.
        adapter.setOnItemDeleteListener(new AutoReplyListAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(int position) {
                if (replies != null && replies.size() > 0) {

                    replies.remove(position);

                    EventBus.getDefault().post(new AutoReplyEvent());
                    adapter.notifyItemRemoved(position);
                    // When the last row goes, e.g. deleting the only row of a 1-row list, the
                    // adapter is emptied and the container shown.
                    if (replies.size() == 0) { //如果数据都删除完了
                        adapter.removeAll();

                        view.showContent(true,null);

                    } else {
                        adapter.replaceAll(replies);
                        view.onItemDeleted(position);
                    }
                } else {
                    view.showContent(true,null);
                }
            }
        });
    }

    public void refresh() {
        view.showError(false, null);
        fetchReplies();
    }


    public void reset() {
        if (adapter != null) {
            adapter.removeAll();
            // The old adapter stays attached but empty until bindAdapter attaches a new one.
            adapter = null;
        }

        if (replies != null && replies.size() > 0) {
            replies.clear();
        }
        fetchReplies();
    }

    private void fetchReplies() {
        UserApi.getHostAutoReply(new ApiCallback<HostAutoReplyBean>() {
            @Override
            public void onResult(HostAutoReplyBean result, boolean isFromNet) {
                view.stopRefreshDelayed(1);
                // isFromNet is tested first, then null, so getType2Reply() is only reached on a
                // non-null result.
                if (isFromNet || result == null || result.getType2Reply().size() == 0) {
                    view.showContent(true,null);
                } else {
                    if (result != null) {
                        view.showEmpty(true);
                        replies = result.getType2Reply();
                        if (!ListUtil.isEmpty(replies)) {
                            bindAdapter();
                            adapter.replaceAll(replies);
                        }
                    }
                }
            }

            @Override
            public void onError(String errMsg, boolean isNetError) {
                view.stopRefreshDelayed(1);
                // Network errors only stop the spinner; any other error shows the error view with
                // errMsg.
                if (!isNetError) {
                    view.showError(true, errMsg);
                }
            }
        });
    }

}
