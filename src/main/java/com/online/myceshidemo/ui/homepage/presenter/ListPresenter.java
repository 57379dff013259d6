/*
 * Drives a paged user list. setupList creates the HomepageAdapter and wires up item clicks and
 * load-more; setFilterType or refresh then load page 1, and scrolling loads later pages of 20.
 * Replies go through handleResult, which replaces or appends rows and ends load-more on a short
 * page, and pageNum and clickedPosition are shared between these paths. setupList must run before
 * any load, because the reply handlers use the adapter it creates.
 */
package com.online.myceshidemo.ui.homepage.presenter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.online.library.adapter.base.BaseQuickAdapter;
import com.online.library.util.ActivityNavigator;
import com.online.library.util.CollectionUtils;
import com.online.library.util.Logger;
import com.online.myceshidemo.R;
import com.online.myceshidemo.common.ImgUtils;
import com.online.myceshidemo.data.api.ApiCallback;
import com.online.myceshidemo.data.api.ApiConstants;
import com.online.myceshidemo.data.api.UserApi;
import com.online.myceshidemo.data.local.SearchPrefs;
import com.online.myceshidemo.data.model.SearchCriteria;
import com.online.myceshidemo.data.model.SearchUser;
import com.online.myceshidemo.data.model.SearchUserList;
import com.online.myceshidemo.parcelable.UserDetailParcelable;
import com.online.myceshidemo.ui.detail.UserDetailActivity;
import com.online.myceshidemo.ui.homepage.adapter.HomepageAdapter;
import com.online.myceshidemo.ui.homepage.contract.ListContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListPresenter {

    private Context context;
    private ListContract.ListView view;

    private String requestType;
    /**
     * The page last requested. loadPage raises it for load-more, and onError lowers it again.
     */
    private int pageNum = 1;
    private HomepageAdapter adapter;
    /**
     * The row last opened into the detail page, which markSayHello updates. It starts at 0, so
     * before any click the first row is the one marked.
     */
    private int clickedPosition = 0;

    public ListPresenter(ListContract.ListView view) {
        this.view = view;
        context = view.getViewContext();
    }

    public void setupList(RecyclerView recyclerView) {
        adapter = new HomepageAdapter(R.layout.item_homepage_list);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The lambda parameters shadow the adapter and view fields, so the typed field is read
            // here to get a SearchUser.
            SearchUser user = this.adapter.getItem(position);
            if (user != null) {
                clickedPosition = position;
                // 进入详情页
                ActivityNavigator.getInstance().startActivity(context, UserDetailActivity.class,
                        new UserDetailParcelable(String.valueOf(user.getUesrId())));
            }
        });

        view.setAdapter(adapter);
        // Load-more requests come from scrolling the given RecyclerView and load the next page.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadPage(false);
            }
        }, recyclerView);
    }

    /**
     * Types 2 and 4, and also 3 and 5, map to the same request. An unknown type keeps the previous
     * requestType, which is null if none was set. Every call loads page 1 as a refresh.
     */
    public void setFilterType(int filterType) {
        switch (filterType) {
            case 1:
                requestType = ApiConstants.SEARCH_HOMEPAGE;
                break;
            case 2:
                requestType = ApiConstants.SEARCH_LUCK;
                break;
            case 3:
                requestType = ApiConstants.SEARCH_INTERESTING;
                break;
            case 4:
                requestType = ApiConstants.SEARCH_LUCK;
                break;
            case 5:
                requestType = ApiConstants.SEARCH_INTERESTING;
                break;
            case 6:
                requestType = ApiConstants.SEARCH_BEEN_LIKE;
                break;
            case 7:
                requestType = ApiConstants.SEARCH_BLACK_LIST;
                break;
            default:
                break;
        }
        pageNum = 1;
        loadPage(true);
    }

    public void refresh() {
        pageNum = 1;
        loadPage(true);
    }

    /**
     * Sets the say-hello flag on the opened row and notifies that row with the user as payload.
     * HomepageAdapter.bindPayloads turns this into a bindItem of that row.
     */
    public void markSayHello() {
        if (clickedPosition >= 0 && adapter != null) {
            SearchUser user = adapter.getItem(clickedPosition);
            if (user != null) {
                user.setIsSayHello(1);
                adapter.notifyItemChanged(clickedPosition, user);
            }
        }
    }

    /**
     * pageNum is raised here for load-more only: a refresh requests page 1, the next load-more
     * page 2.
     */
    private void loadPage(boolean refresh) {
        if (!refresh) {
            pageNum++;
        }
        Map<String, Object> param = new HashMap<>();
        // Saved search criteria, if any, go into the request as JSON under the key criteria. With
        // none, the map serializes to {}.
        SearchCriteria criteria = SearchPrefs.getSearchCriteria();
        if (criteria != null) {
            param.put("criteria", criteria);
        }

        // This page size of 20 must match the 20 that handleResult compares against to detect the
        // last page.
        UserApi.searchUsers(requestType, pageNum, "20",
                new Gson().toJson(param),
                new ApiCallback<SearchUserList>() {
                    @Override
                    public void onResult(SearchUserList result, boolean isEmpty) {
                        handleResult(result, isEmpty);
                    }

                    public void handleResult(SearchUserList data, boolean isEmpty) {
                        ListPresenter.this.handleResult(data, isEmpty, refresh);
                    }

                    // After a failed refresh, load-more is enabled again. A failed load-more is
                    // reported to the adapter instead, and its retry asks for the same page.
                    @Override
                    public void onError(String message, boolean networkError) {
                        view.stopRefreshingAfter(1);
                        if (refresh) {
                            adapter.setEnableLoadMore(true);
                        } else {
                            pageNum--;
                            adapter.loadMoreFail();
                        }
                    }
                });
    }

    private void handleResult(SearchUserList data, boolean isEmpty, boolean refresh) {
        // isEmpty marks a reply without users: it sets the empty layout and leaves the list
        // as it is. After a load-more it is the end of the list.
        if (isEmpty) {
            adapter.setEmptyView(R.layout.common_empty);
            if (!refresh) {
                adapter.loadMoreEnd(false);
            }
        } else if (data != null) {
            List<SearchUser> list = data.getSearchUserList();
            Logger.debug("ListPresenter----pageNum=" + pageNum + "----list.size()=" + (list == null ? 0 : list.size()));
            // A reply that is not flagged empty but holds no users changes nothing except stopping
            // the refresh below.
            if (!CollectionUtils.isEmpty(list)) {
                preloadImages(list);
                // A refresh replaces all rows, and a load-more appends after the current ones.
                if (refresh) {
                    adapter.setNewData(list);
                } else {
                    if (list.size() > 0) {
                        adapter.addData(list);
                    }
                }
                // For example, 12 users on page 3 is fewer than 20, so load-more ends. Exactly 20
                // completes the load, and the next scroll asks for page 4.
                if (list.size() < Integer.parseInt("20")) {
                    adapter.loadMoreEnd(refresh);
                } else {
                    adapter.loadMoreComplete();
                }
            }
        }
        // Every reply, empty or not, stops the refresh indicator after one second, as onError also
        // does.
        view.stopRefreshingAfter(1);
    }

    /**
     * Warms the image cache with each user's middle avatar before the rows are bound.
     */
    private void preloadImages(List<SearchUser> list) {
        if (!list.isEmpty()) {
            for (SearchUser item : list) {
                ImgUtils.preload(item.getIconUrlMiddle());
            }
        }
    }
}
