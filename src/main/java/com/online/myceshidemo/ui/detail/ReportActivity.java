/*
 * Lets the user report another user. Tapping one of four reason rows marks that row and colours
 * its text, and the submit button sends that row's visible text, together with the remote uid from
 * the launch parcel, to ReportPresenter. The reasons are exclusive: selectReason resets all four
 * rows on every tap. The presenter is created in initData and the parcel arrives through
 * onParamsReceived, so submit relies on both having run. Results come back through showMessage,
 * which shows them as a snackbar on the root layout.
 */
package com.online.myceshidemo.ui.detail;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.online.library.net.NetUtil;
import com.online.library.util.SnackbarUtil;
import com.online.library.util.ToastUtil;
import com.online.myceshidemo.R;
import com.online.myceshidemo.base.BaseFragmentActivity;
import com.online.myceshidemo.parcelable.ReportParcelable;
import com.online.myceshidemo.ui.detail.contract.ReportContract;
import com.online.myceshidemo.ui.detail.presenter.ReportPresenter;

/**
 * 举报：选择四个原因之一后提交，ReportPresenter 上报成功后打开 ReportSuccessActivity
 */
public class ReportActivity extends BaseFragmentActivity implements View.OnClickListener, ReportContract.ReportView {

    @BindView(R.id.activity_report_ll)
    LinearLayout ll_root;
    @BindView(R.id.toolbar_layout)
    com.online.myceshidemo.view.ToolbarLayout toolbarLayout;
    @BindView(R.id.report_activity_ll_seqingdilu)
    LinearLayout ll_seqingdilu;
    @BindView(R.id.report_activity_tv_seqingdilu)
    TextView tv_seqingdilu;
    @BindView(R.id.report_activity_ll_weifabaoli)
    LinearLayout ll_weifabaoli;
    @BindView(R.id.report_activity_tv_weifabaoli)
    TextView tv_weifabaoli;
    @BindView(R.id.report_activity_ll_baokongxuexing)
    LinearLayout ll_baokongxuexing;
    @BindView(R.id.report_activity_tv_baokongxuexing)
    TextView tv_baokongxuexing;
    @BindView(R.id.report_activity_ll_zhengzhimingan)
    LinearLayout ll_zhengzhimingan;
    @BindView(R.id.report_activity_tv_zhengzhimingan)
    TextView tv_zhengzhimingan;
    @BindView(R.id.report_activity_btn_submit)
    Button btn_submit;

    /**
     * Set from onParamsReceived; while it is null, submit sends nothing.
     */
    private ReportParcelable reportParcelable;
    private ReportPresenter presenter;
    /**
     * The reason row chosen last; its text is what the report sends. Null until a row is tapped.
     */
    private TextView selectedReason;

    @Override
    protected void onParamsReceived(Parcelable params) {
        reportParcelable = (ReportParcelable) params;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    protected boolean useImmersionBar() {
        return false;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected View getStateView() {
        return null;
    }

    @Override
    protected void initViews() {
        toolbarLayout.setTitle(getString(R.string.report_title));
    }

    @Override
    protected void initData() {
        presenter = new ReportPresenter(this);
    }

    @Override
    protected void initListeners() {
        ll_seqingdilu.setOnClickListener(this);
        ll_weifabaoli.setOnClickListener(this);
        ll_baokongxuexing.setOnClickListener(this);
        ll_zhengzhimingan.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.report_activity_ll_seqingdilu:
                selectReason(tv_seqingdilu);
                break;
            case R.id.report_activity_ll_weifabaoli:
                selectReason(tv_weifabaoli);
                break;
            case R.id.report_activity_ll_baokongxuexing:
                selectReason(tv_baokongxuexing);
                break;
            case R.id.report_activity_ll_zhengzhimingan:
                selectReason(tv_zhengzhimingan);
                break;
            case R.id.report_activity_btn_submit:
                // With no reason chosen, a toast asks for one and no request is made.
                if (selectedReason == null) {
                    ToastUtil.show(getString(R.string.report_choose_reason));
                    break;
                }
                // Without a parcel the tap is ignored without feedback, and the chosen reason
                // stays selected.
                if (reportParcelable != null) {
                    // The server receives the reason as the displayed text, so changing the row
                    // strings changes what gets reported.
                    presenter.reportUser(reportParcelable.remoteUid, selectedReason.getText().toString());
                }
                break;
        }
    }

    private void selectReason(TextView reason) {
        // Walks all four rows so the one chosen before is turned off. Tapping the row that is
        // already chosen keeps it selected.
        for (TextView tv : new TextView[]{tv_seqingdilu, tv_weifabaoli, tv_baokongxuexing, tv_zhengzhimingan}) {
            tv.setSelected(tv == reason);
            // The chosen row gets main_color and the others get detail_text, so exactly one row
            // stands out after any tap.
            tv.setTextColor(getResources().getColor(tv == reason ? R.color.main_color : R.color.detail_text));
        }
        selectedReason = reason;
    }

    @Override
    public Context getViewContext() {
        return context;
    }

    @Override
    public void showMessage(String str) {
        // Presenter messages are anchored to the root layout as snackbars, not toasts.
        SnackbarUtil.show(ll_root, str);
    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType netType) {

    }

    @Override
    protected void onNetDisconnected() {

    }
}
