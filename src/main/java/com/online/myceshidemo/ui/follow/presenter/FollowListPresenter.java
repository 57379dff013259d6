/*
 * Loads the followed-users list page by page from UserApi and feeds it into a FollowAdapter shown
 * by the FollowListView. The constructor builds the adapter and hands it to the view at once.
 * start, refresh and loadNextPage set the page counter and call loadPage, whose callback routes
 * the result to handleUserList along with the page that was asked for. Page 1 replaces the
 * adapter's contents, later pages append, and every outcome ends with hideRefreshAfter(1).
 */
package com.online.myceshidemo.ui.follow.presenter;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.online.library.adapter.MultiTypeRecyclerViewAdapter;
import com.online.library.adapter.RecyclerViewHolder;
import com.online.library.util.CollectionUtils;
import com.online.myceshidemo.R;
import com.online.myceshidemo.data.api.ApiCallback;
import com.online.myceshidemo.data.api.UserApi;
import com.online.myceshidemo.data.model.FollowUser;
import com.online.myceshidemo.data.model.UserBase;
import com.online.myceshidemo.network.ArouterNavigator;
import com.online.myceshidemo.network.NavigationParams;
import com.online.myceshidemo.ui.follow.adapter.FollowAdapter;
import com.online.myceshidemo.ui.follow.contract.FollowListContract;

import java.util.List;

public class FollowListPresenter {

    private int page = 1;
    /**
     * Sent as a string, like the page number, because getFollowList is called with string
     * arguments.
     */
    private String pageSize = "10";

    private FollowListContract.FollowListView view;
    private Context context;
    private FragmentActivity activity;
    private FollowAdapter adapter;
    private List<UserBase> userList;

    public FollowListPresenter(FragmentActivity activity, FollowListContract.FollowListView view) {
        this.view = view;
        this.context = view.getViewContext();
        this.activity = activity;
        setupAdapter();
    }

    public void start() {
        loadPage();
    }

    private void setupAdapter() {
        adapter = new FollowAdapter(context, R.layout.follow_list_item);
        adapter.setFragmentManager(view.getAdapterFragmentManager());
        adapter.setOnItemClickListener(new MultiTypeRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, RecyclerViewHolder holder) {
                // A row tap opens a chat with that user, built from guid, account, nickname and
                // icon; a null item at that position does nothing.
                UserBase item = (UserBase) adapter.getItemByPosition(position);
                if (item != null) {
                    ArouterNavigator.navigateToChat(new NavigationParams.ChatParams(item.getGuid(), item.getAccount(), item.getNickName(), item.getIconUrlMininum()));
                }
            }
        });
        view.setAdapterWithFooter(adapter, R.layout.common_load_more);
    }


    public void refresh() {
        // Resetting to 1 makes handleUserList clear and rebind the adapter instead of appending.
        page = 1;
        loadPage();
    }

    private void loadPage() {
        // The result is handled for the page it was asked for, even if a refresh came since.
        final int requestedPage = page;
        UserApi.getFollowList(String.valueOf(page), pageSize, new ApiCallback<FollowUser>() {
            @Override
            public void onResult(FollowUser followUser, boolean isEmpty) {
                handleUserList(followUser, isEmpty, requestedPage);
            }

            @Override
            public void onError(String msg, boolean networkError) {
                // The refresh indicator is released on errors too.
                view.hideRefreshAfter(1);
                // On a network error no error view is shown and the current list stays as it
                // is.
                if (!networkError) {
                    view.showErrorView(true, msg);
                }
            }
        });
    }

    public void handleUserList(FollowUser data, boolean isEmpty, int page) {
        if (isEmpty) {//list为空
            // An empty result means no users on page 1 and the end of the list on later pages; a
            // page below 1 shows neither.
            if (page == 1) {//第一页
                view.showEmptyView(true, null);
            } else if (page > 1) {
                view.showNoMoreData();
            }
        } else {
            if (data != null) {
                userList = data.getUserBaseList();
                // A non-empty response with a null or empty user list changes nothing but the
                // refresh indicator.
                if (!CollectionUtils.isEmpty(userList)) {
                    if (page == 1) {//第一页
                        // Clearing and binding run on the UI thread. onListLoaded below is called
                        // right after this is posted, so when this method runs off the UI thread
                        // it can be called before the rows are in.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.clear();
                                adapter.bind(userList);
                                view.showEmptyView(false, null);
                            }
                        });
                    } else if (page > 1) {
                        // Later pages are appended on whatever thread the callback arrived on.
                        adapter.appendToList(userList);
                    }
                    view.onListLoaded();
                }
            }
        }
        view.hideRefreshAfter(1);
    }

    public void loadNextPage() {
        // The counter goes up before the request is sent, so page 2 is asked for after page 1,
        // then page 3, until a refresh sets it back to 1.
        page += 1;
        loadPage();
    }
}
