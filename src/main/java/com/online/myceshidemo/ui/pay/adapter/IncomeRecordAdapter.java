/*
 * Fills each income record row with its formatted time, its bean amount and a source label chosen
 * from the record's type. For type 3 the label is built from the gift's picture info, looked up by
 * gift id through PicPrefs, with a generic gift label as fallback. Types 1, 2 and 4 use fixed
 * string resources.
 */
package com.online.myceshidemo.ui.pay.adapter;

import android.text.TextUtils;

import com.online.library.adapter.base.BaseQuickAdapter;
import com.online.library.adapter.base.BaseViewHolder;
import com.online.library.util.TimeUtil;
import com.online.library.util.Logger;
import com.online.myceshidemo.R;
import com.online.myceshidemo.data.local.PicPrefs;
import com.online.myceshidemo.data.model.IncomeRecord;

/**
 * Binds income rows. The source label depends on getType(); types other than 1 to 4 show no
 * source.
 */
public class IncomeRecordAdapter extends BaseQuickAdapter {
    public IncomeRecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object data) {
        // The adapter is untyped, so every item it is given must be an IncomeRecord or this cast
        // throws.
        bindIncomeRecord(helper, (IncomeRecord) data);
    }

    protected void bindIncomeRecord(BaseViewHolder helper, IncomeRecord item) {
        // A null item sets nothing, so the row keeps whatever its views already show.
        if (item != null) {
            Logger.log(item.toString());
            helper.setText(R.id.income_record_tv_time, TimeUtil.formatTime(item.getAddTime()));
            helper.setText(R.id.income_record_tv_money, String.valueOf(item.getBeanAmount()));
            switch (item.getType()) {
                case 1:
                    helper.setText(R.id.income_record_tv_tujing, mContext.getString(R.string.tab_message));
                    break;
                case 2:
                    helper.setText(R.id.income_record_tv_tujing, mContext.getString(R.string.video_video));
                    break;
                case 3:
                    // Two cases fall back to the generic label: an empty gift id, or an id with no
                    // stored picture info.
                    if (TextUtils.isEmpty(item.getGiftId()) || PicPrefs.getPicInfo(item.getGiftId()) == null) {
                        helper.setText(R.id.income_record_tv_tujing, mContext.getString(R.string.gift));
                    } else {
                        // The label is the picture name, an asterisk and the quantity; for
                        // example, name "Rose" with quantity 3 gives "Rose*3". The info is fetched
                        // twice, once for the check and once here.
                        helper.setText(R.id.income_record_tv_tujing, PicPrefs.getPicInfo(item.getGiftId()).getPicName() + "*" + item.getQuantity());
                    }
                    break;
                case 4:
                    helper.setText(R.id.income_record_tv_tujing, mContext.getString(R.string.user_detail_voice));
                    break;
                default:
                    helper.setText(R.id.income_record_tv_tujing, "");
                    break;
            }
        }
    }
}
