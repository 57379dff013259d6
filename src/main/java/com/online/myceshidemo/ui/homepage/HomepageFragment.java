/*
 * Home screen fragment that hosts one list fragment in its container, shows a guide overlay when
 * the preferences allow it, and starts a user search from the search area. The view fields come
 * from view binding. initViews sets up the guide, the FindUserPresenter and the child list, and
 * initData attaches the click listeners that onClick dispatches by view ID. Repeated taps on the
 * search area are limited to one per second.
 */
package com.online.myceshidemo.ui.homepage;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.online.myceshidemo.R;
import com.online.myceshidemo.base.BaseTitleFragment;
import com.online.myceshidemo.data.local.UserPrefs;
import com.online.myceshidemo.event.FollowEvent;
import com.online.myceshidemo.parcelable.ListParcelable;
import com.online.myceshidemo.ui.homepage.contract.FragmentContract;
import com.online.myceshidemo.ui.homepage.presenter.FindUserPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class HomepageFragment extends BaseTitleFragment implements View.OnClickListener, FragmentContract.FragmentView {


    @BindView(R.id.homepage_framelayout_container)
    FrameLayout fl_container;
    @BindView(R.id.homepage_rl_search)
    RelativeLayout rl_search;
    @BindView(R.id.homepage_tv_remen)
    TextView tv_remen;
    @BindView(R.id.homepage_tv_tuijian)
    TextView tv_tuijian;
    @BindView(R.id.homepage_tv_search)
    TextView tv_search;
    @BindView(R.id.homepage_rl_guide)
    RelativeLayout rl_guide;
    @BindView(R.id.homepage_ll_guide_right)
    LinearLayout ll_guide_right;
    @BindView(R.id.homepage_ll_guide_left)
    LinearLayout ll_guide_left;

    private ListFragment2 listFragment;
    private List<Fragment> fragments = new ArrayList<>();
    private int currentTab = 0;
    private long lastClickTime = 0;
    private FindUserPresenter presenter;

    public static Fragment newInstance() {
        return new HomepageFragment();
    }


    @Override
    protected String getTitleText() {
        return getString(R.string.title_homepage);
    }

    @Override
    protected void initViews() {
        // The guide needs both preferences to be true; it is marked as shown in the same step that
        // makes it visible.
        if (UserPrefs.isGuideEnabled()) {
            if (UserPrefs.shouldShowHomeGuide()) {
                rl_guide.setVisibility(View.VISIBLE);
                UserPrefs.setHomeGuideShown();
            }
        }
        presenter = new FindUserPresenter(this);
        listFragment = ListFragment2.newInstance(new ListParcelable(1));
        fragments.add(listFragment);
        // The list is added into the container through the child fragment manager, and fragments
        // keeps a reference to it.
        getChildFragmentManager().beginTransaction().add(R.id.homepage_framelayout_container, listFragment).commit();
    }

    @Override
    protected void initData() {
        rl_search.setOnClickListener(this);
        ll_guide_right.setOnClickListener(this);
        ll_guide_left.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {

    }

    @Subscribe
    public void onEvent(FollowEvent event) {
    }

    @Override
    public FragmentManager getChildManager() {
        return getChildFragmentManager();
    }

    @Override
    public Context getViewContext() {
        return context;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Messages sent to this view are dropped.
     */
    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.homepage_rl_search:
                // lastClickTime moves only on accepted taps: after a tap accepted at 0 ms, taps at
                // 600 ms and 1000 ms are ignored and one at 1200 ms goes through. The first tap
                // always passes, since lastClickTime starts at 0.
                if (System.currentTimeMillis() - lastClickTime > 1000) {
                    lastClickTime = System.currentTimeMillis();
                    presenter.checkAndFindUser();
                }
                break;
            case R.id.homepage_ll_guide_left:
                // The guide has two steps: the left panel gives way to the right one, and the
                // right one closes the whole overlay.
                ll_guide_right.setVisibility(View.VISIBLE);
                ll_guide_left.setVisibility(View.GONE);
                break;
            case R.id.homepage_ll_guide_right:
                rl_guide.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_homepage;
    }
}
