package com.online.myceshidemo.ui.homepage.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.online.library.util.CollectionUtils;
import com.online.library.util.Logger;
import com.online.myceshidemo.R;
import com.online.myceshidemo.data.api.ApiCallback;
import com.online.myceshidemo.data.api.ApiConstants;
import com.online.myceshidemo.data.api.UserApi;
import com.online.myceshidemo.data.local.SearchPrefs;
import com.online.myceshidemo.data.local.UserPrefs;
import com.online.myceshidemo.data.model.SearchCriteria;
import com.online.myceshidemo.data.model.SearchUser;
import com.online.myceshidemo.data.model.SearchUserList;
import com.online.myceshidemo.ui.homepage.SearchUserAdapter;
import com.online.myceshidemo.ui.homepage.contract.HomepageContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendPresenter {

    private Context context;
    private HomepageContract.HomepageView view;

    private int retryCount;
    private int pageNum = 1;
    private String requestType = ApiConstants.SEARCH_HOMEPAGE;
    /**
     * This field is static, so every instance shares it. Each load sets it to 5 for page 1 and to
     * 50 otherwise.
     */
    private static int pageSize = 5;
    private boolean hasMore = true;
    private SearchUserAdapter adapter;

    public RecommendPresenter(HomepageContract.HomepageView view) {
        this.view = view;
        context = view.getViewContext();
    }

    public void setFilterType(int filterType) {
        switch (filterType) {
            case 1:
                requestType = ApiConstants.SEARCH_RECOMMEND;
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
            default:
                break;
        }
        // A new adapter is created on every filter change, and loading restarts from page 1.
        adapter = new SearchUserAdapter(context, R.layout.list_fragment2_item);
        adapter.setFragmentManager(view.getHostFragmentManager());

        view.setRecommendAdapter(adapter, R.layout.common_load_more);
        pageNum = 1;
        loadRecommend();
    }

    public void refresh() {
        pageNum = 1;
        loadRecommend();
    }

    /**
     * After the last page it does nothing. Otherwise the loading indicator is shown before the
     * page is advanced; both handleRecommendResult and onError stop it.
     */
    public void loadMore() {
        if (!hasMore) {
            return;
        }
        view.startLoading();
        pageNum = pageNum + 1;
        loadRecommend();
    }

    private void loadRecommend() {
        Map<String, Object> param = new HashMap<>();
        SearchCriteria criteria = SearchPrefs.getSearchCriteria();
        if (criteria != null) {
            param.put("criteria", criteria);
        }
        // The online-only preference switches this load to the homepage request; otherwise, and
        // for later loads, the type setFilterType chose stays.
        String type = requestType;
        if (UserPrefs.isRecommendOnlineOnly()) {
            type = ApiConstants.SEARCH_HOMEPAGE;
        }
        // 首页只取少量，之后每页取更多
        if (pageNum == 1) {
            hasMore = true;
            pageSize = 5;
        } else {
            pageSize = 50;
        }
        UserApi.searchUsers(type, pageNum, String.valueOf(pageSize),
                new Gson().toJson(param),
                new ApiCallback<SearchUserList>() {
                    @Override
                    public void onResult(SearchUserList result, boolean isEmpty) {
                        handleRecommendResult(result, isEmpty);
                    }

                    public void handleRecommendResult(SearchUserList data, boolean isEmpty) {
                        view.stopLoading();
                        if (isEmpty) {
                            // An empty reply triggers up to 5 reloads. After that, the empty state is
                            // shown and the counter is reset. onError shares this counter, and
                            // only exhausting the retries resets it. On a later page it is the end
                            // of the list instead, and the cards left stay.
                            if (pageNum > 1) {
                                hasMore = false;
                            } else if (retryCount < 5) {
                                retryCount++;
                                loadRecommend();
                            } else {
                                retryCount = 0;
                                view.showEmptyState(true, null);
                            }
                        } else if (data != null) {
                            List<SearchUser> list = data.getSearchUserList();
                            Logger.debug("getHomepageRecommend----pageNum=" + pageNum + "----list.size()=" + (list == null ? 0 : list.size()));
                            if (!CollectionUtils.isEmpty(list)) {
                                // Page 1 replaces the list, and later pages append to it.
                                if (pageNum == 1) {
                                    adapter.setNewData(list);
                                } else if (pageNum > 1) {
                                    adapter.addData(list);
                                }
                                view.loadComplete();
                                // A short page is the last one: loadMore asks for no more until
                                // a refresh or a new filter loads page 1 again. For example, 3
                                // items on page 2 (size 50) keep the cards left as they are.
                                if (list.size() < pageSize) {
                                    hasMore = false;
                                }
                            }
                        }
                        view.showPageState(1);
                    }

                    @Override
                    public void onError(String message, boolean networkError) {
                        view.stopLoading();
                        if (retryCount < 5) {
                            retryCount++;
                            loadRecommend();
                        } else {
                            retryCount = 0;
                            view.showPageState(1);
                            view.showError(true, context.getString(R.string.tip_error));
                        }
                    }
                });
    }

    public void removeTopCard(int position) {
        if (adapter != null) {
            adapter.removeItem(0);
        }
    }
}
