/*
 * Screen where the user types an ID and asks a FollowSearchPresenter to search for it; the
 * presenter reads the text back through getSearchId and reports through showMessage, showError and
 * showUserDetail, the last of which hands the ID back to the presenter to open the detail view.
 * The find button is throttled to one search per second and hides the soft keyboard after starting
 * a search. A touch that no view handles also hides the keyboard.
 */
package com.online.myceshidemo.ui.follow;

import android.content.Context;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.online.library.net.NetUtil;
import com.online.library.util.SnackbarUtil;
import com.online.myceshidemo.R;
import com.online.myceshidemo.base.BaseTopBarActivity;
import com.online.myceshidemo.ui.follow.contract.FollowSearchContract;
import com.online.myceshidemo.ui.follow.presenter.FollowSearchPresenter;

/**
 * 搜索用户
 */
public class FindUserActivity extends BaseTopBarActivity implements View.OnClickListener, FollowSearchContract.SearchView {


    @BindView(R.id.find_user_activity_et_id)
    EditText et_id;
    @BindView(R.id.find_user_activity_rl_root)
    LinearLayout mLlRoot;
    @BindView(R.id.find_user_activity_btn_find)
    Button btn_find;
    @BindView(R.id.find_activity_rl_back)
    RelativeLayout rl_back;
    private FollowSearchPresenter presenter;
    InputMethodManager inputMethodManager;
    /**
     * Time of the last accepted find tap in milliseconds; starting at 0 lets the first tap always
     * pass the one-second check.
     */
    private  long lastClickTime=0;

    @Override
    protected boolean useImmersionBar() {
        return false;
    }

    @Override
    protected void initViews() {
        // The presenter and keyboard manager created here are used by the click and touch
        // handlers, so both must exist before those handlers can run.
        this.presenter=new FollowSearchPresenter(this);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

    }

    @Override
    protected void initData() {
        btn_find.setOnClickListener(this);
        rl_back.setOnClickListener(this);


    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onParamsReceived(Parcelable savedInstanceState) {

    }

    @Override
    protected void onNetDisconnected() {

    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType type) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_user;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.follow_find_user);
    }


    @Override
    public Context getViewContext() {
        return this.context;
    }

    @Override
    public void showMessage(String msg) {
        // Messages and errors both appear as a Snackbar anchored to the root layout.
        SnackbarUtil.show(mLlRoot, msg);
    }

    @Override
    public String getSearchId() {
        // Leading and trailing spaces are trimmed, so an input of " 123 " is searched as "123".
        return et_id.getText().toString().trim();
    }

    @Override
    public void showUserDetail(String id) {//显示用户详情
        presenter.openUserDetail(id);
    }

    @Override
    public void showError(String error) {
        SnackbarUtil.show(mLlRoot, error);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.find_activity_rl_back:
                finish();
                break;
            case R.id.find_user_activity_btn_find:
                // A tap counts only if more than 1000 ms have passed since the last accepted one:
                // taps at 0 ms and 600 ms start one search, and a further tap at 1200 ms starts
                // another. Ignored taps do not reset the timer.
                if(System.currentTimeMillis()-lastClickTime>1000) {
                    lastClickTime = System.currentTimeMillis();
                    presenter.search();

                    // Both the focused view and its window token are checked, since
                    // hideSoftInputFromWindow needs a token to target.
                    if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                        inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                break;
        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An Activity receives touch events here only when no view in its hierarchy consumed them,
        // so tapping blank space dismisses the keyboard; the event still goes on to the default
        // handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }
}
