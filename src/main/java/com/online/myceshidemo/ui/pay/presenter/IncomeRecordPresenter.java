/*
 * Pages income records into an IncomeRecordAdapter, 20 rows a page. setupRecyclerView must run
 * first, because it creates the adapter that every reply handler uses and makes the adapter's
 * load-more trigger call loadRecords(false). refresh resets pageNum to 1 and reloads with
 * isRefresh true, which replaces the rows, while load-more appends. Both paths share pageNum,
 * which advances on every non-error reply.
 */
package com.online.myceshidemo.ui.pay.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.online.library.adapter.base.BaseQuickAdapter;
import com.online.library.util.ListUtils;
import com.online.myceshidemo.R;
import com.online.myceshidemo.data.api.ApiCallback;
import com.online.myceshidemo.data.api.UserApi;
import com.online.myceshidemo.data.model.IncomeRecord;
import com.online.myceshidemo.data.model.IncomeRecordList;
import com.online.myceshidemo.ui.pay.adapter.IncomeRecordAdapter;
import com.online.myceshidemo.ui.pay.contract.IncomeRecordContract.IncomeRecordView;

import java.util.List;

public class IncomeRecordPresenter {

    private Context context;
    private IncomeRecordView view;
    /**
     * The next page to request. After a refresh sets it to 1 and page 1 arrives, it becomes 2, so
     * the next load-more asks for page 2.
     */
    private int pageNum = 1;
    /**
     * Kept as a string because it is sent to the API as one. It is parsed back to an int to detect
     * a short page.
     */
    private String pageSize = "20";
    private IncomeRecordAdapter adapter;

    public IncomeRecordPresenter(IncomeRecordView view) {
        this.view = view;
        this.context = view.getViewContext();
    }

    /**
     * isRefresh decides whether a reply replaces or appends rows, and how load-more is ended.
     */
    public void loadRecords(boolean isRefresh) {
        UserApi.getIncomeRecordList(pageNum, pageSize, new ApiCallback() {
            @Override
            public void onResult(Object object, boolean isError) {
                handleRecords((IncomeRecordList) object, isError);
            }

            @Override
            public void onError(String error, boolean isError) {
                // The refresh is stopped before either error branch runs.
                view.stopRefreshDelayed(1);
                if (isError)
                    view.showError(false, TextUtils.isEmpty(error) ?
                            context.getString(R.string.tip_error) : error);
                else {
                    // Without a network error, a failed refresh re-enables load-more and a failed
                    // load-more marks that page as failed. pageNum does not advance on this path,
                    // so a retry asks for the same page.
                    if (isRefresh)
                        adapter.setEnableLoadMore(true);
                    else
                        adapter.loadMoreFail();
                }
            }

            private void handleRecords(IncomeRecordList list, boolean isError) {
                // It is incremented before the page is checked, so an empty page also advances it.
                pageNum++;

                // isError is the empty flag: no records on this page, so paging ends here; a
                // refresh that finds none drops the rows shown before, so the empty view shows.
                if (isError) {
                    if (isRefresh)
                        adapter.setNewData(null);
                    adapter.setEmptyView(R.layout.charm_empty);
                    adapter.loadMoreEnd(isRefresh);
                } else {
                    if (list != null) {
                        List<IncomeRecord> records = list.getIncomeFlowList();
                        if (!ListUtils.isEmpty(records)) {
                            if (isRefresh) {
                                // setNewData replaces all rows, so a refresh drops any pages
                                // loaded before.
                                adapter.setNewData(records);
                            } else {
                                if (records.size() > 0)
                                    adapter.addData(records);
                            }

                            // A short page ends paging: 20 rows leads to loadMoreComplete, 7 rows
                            // to loadMoreEnd. An empty list arrives with isError set, handled above.
                            if (records.size() < Integer.parseInt(pageSize))
                                adapter.loadMoreEnd(isRefresh);
                            else
                                adapter.loadMoreComplete();
                        }
                    }

                }

                // Reached after both branches, including when list is null and nothing else
                // changes.
                view.stopRefreshDelayed(1);
            }
        });
    }

    public void refresh() {
        // pageNum is reset before the request, so the reply's increment makes the next load-more
        // ask for page 2.
        pageNum = 1;
        loadRecords(true);
    }

    public void setupRecyclerView(RecyclerView recyclerView) {
        adapter = new IncomeRecordAdapter(R.layout.item_income_record);
        view.setAdapter(adapter);

        // The adapter calls this when the list nears its end, so each load-more goes through
        // loadRecords(false) with the current pageNum.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadRecords(false);
            }
        }, recyclerView);
    }
}
