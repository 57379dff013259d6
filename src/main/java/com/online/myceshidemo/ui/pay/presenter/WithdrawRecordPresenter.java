/*
 * Pages withdraw records into a WithdrawRecordAdapter, 20 rows a page, and shares its view
 * contract with the income records screen. Call setupRecyclerView before any load, since it
 * creates the adapter used by every reply handler and makes load-more call loadRecords(false).
 * refresh sets pageNum back to 1 and replaces the rows, while load-more appends the next page.
 * pageNum advances on every non-error reply and stays put on errors.
 */
package com.online.myceshidemo.ui.pay.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.online.library.adapter.base.BaseQuickAdapter;
import com.online.myceshidemo.R;
import com.online.myceshidemo.data.api.ApiCallback;
import com.online.myceshidemo.data.api.UserApi;
import com.online.myceshidemo.data.model.WithdrawRecord;
import com.online.myceshidemo.data.model.WithdrawRecordList;
import com.online.myceshidemo.ui.pay.adapter.WithdrawRecordAdapter;
import com.online.myceshidemo.ui.pay.contract.IncomeRecordContract.IncomeRecordView;

import java.util.List;

public class WithdrawRecordPresenter {

    private Context context;
    private IncomeRecordView view;
    /**
     * The page to ask for next. A refresh asks for page 1 and leaves it at 2, and each page that
     * arrives moves it up by one.
     */
    private int pageNum = 1;
    /**
     * Sent to the API as a string. It is parsed to an int only to compare with the size of a page.
     */
    private String pageSize = "20";
    private WithdrawRecordAdapter adapter;

    public WithdrawRecordPresenter(IncomeRecordView view) {
        this.view = view;
        this.context = view.getViewContext();
    }

    /**
     * A true isRefresh replaces the rows and a false one appends them. The same flag decides how
     * loadMoreEnd treats the end of paging.
     */
    public void loadRecords(boolean isRefresh) {
        UserApi.getWithdrawRecordList(pageNum, pageSize, new ApiCallback() {
            @Override
            public void onResult(Object object, boolean isError) {
                handleRecords((WithdrawRecordList) object, isError);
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
                    // load-more is marked as failed. The page number is unchanged, so a retry
                    // requests the same page.
                    if (isRefresh)
                        adapter.setEnableLoadMore(true);
                    else
                        adapter.loadMoreFail();
                }
            }

            private void handleRecords(WithdrawRecordList list, boolean isError) {
                // It advances even when the page turns out empty.
                pageNum++;

                // isError is the empty flag: no records on this page, so paging ends here; a
                // refresh that finds none drops the rows shown before, so the empty view shows.
                if (isError) {
                    if (isRefresh)
                        adapter.setNewData(null);
                    // This screen uses a different empty layout from the income records screen.
                    adapter.setEmptyView(R.layout.common_empty);
                    adapter.loadMoreEnd(isRefresh);
                } else {
                    if (list != null) {
                        List<WithdrawRecord> records = list.getListRecord();
                        // A null or empty list changes nothing beyond the increment above and the
                        // refresh stop below.
                        if (records != null && !records.isEmpty()) {
                            if (isRefresh) {
                                // This replaces every row, so pages loaded before the refresh are
                                // dropped.
                                adapter.setNewData(records);
                            } else {
                                if (records.size() > 0)
                                    adapter.addData(records);
                            }

                            // A short page ends paging: 20 rows leads to loadMoreComplete, 12 rows
                            // to loadMoreEnd. An empty list arrives with isError set, handled above.
                            if (records.size() < Integer.parseInt(pageSize))
                                adapter.loadMoreEnd(isRefresh);
                            else
                                adapter.loadMoreComplete();
                        }
                    }
                }

                // Runs after both branches, so the refresh indicator also stops on every non-error
                // reply.
                view.stopRefreshDelayed(1);
            }
        });
    }

    public void refresh() {
        // Resetting first means the reply's increment leaves pageNum at 2 for the next load-more.
        pageNum = 1;
        loadRecords(true);
    }

    public void setupRecyclerView(RecyclerView recyclerView) {
        adapter = new WithdrawRecordAdapter(R.layout.item_withdraw_record);
        view.setAdapter(adapter);

        // The adapter fires this near the end of the list, and each call loads the page in pageNum
        // and appends it.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadRecords(false);
            }
        }, recyclerView);
    }

}
