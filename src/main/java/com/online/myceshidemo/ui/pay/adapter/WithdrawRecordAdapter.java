/*
 * Fills each withdrawal record row with the withdrawn bean amount, the formatted record time and a
 * status text picked from the audit status.
 */
package com.online.myceshidemo.ui.pay.adapter;

import android.widget.TextView;

import com.online.library.adapter.base.BaseQuickAdapter;
import com.online.library.adapter.base.BaseViewHolder;
import com.online.library.util.TimeUtil;
import com.online.myceshidemo.R;
import com.online.myceshidemo.data.model.WithdrawRecord;

public class WithdrawRecordAdapter extends BaseQuickAdapter {
    public WithdrawRecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object data) {
        // Every item must be a WithdrawRecord, or this cast throws.
        bindWithdrawRecord(helper, (WithdrawRecord) data);
    }

    protected void bindWithdrawRecord(BaseViewHolder helper, WithdrawRecord item) {
        // A null item sets nothing, so a reused row keeps its previous amount, time and status.
        if (item != null) {
            helper.setText(R.id.withdraw_tv_money, String.valueOf(item.getWithdrawBeanAmount()));
            helper.setText(R.id.withdraw_tv_time, TimeUtil.formatTime(item.getRecordTime()));
            TextView tv = (TextView) helper.getView(R.id.withdraw_tv_state);
            // Status 1 is under review, 2 failed and 3 succeeded. Other values show no status.
            switch (item.getAuditStatus()) {
                case 1:
                    tv.setText(mContext.getString(R.string.under_review));
                    break;
                case 2:
                    tv.setText(mContext.getString(R.string.withdraw_fail));
                    break;
                case 3:
                    tv.setText(mContext.getString(R.string.withdraw_success));
                    break;
                default:
                    // Rows are reused, so the text must be cleared here; otherwise an unknown
                    // status would show the status of the row that last used this view.
                    tv.setText("");
                    break;
            }
        }
    }
}
