/*
 * Drives the tab screen that holds the two reply lists. loadCounts fetches the host's reply
 * settings and reports the sizes of the type-1 and type-2 lists to the view, or zero for both on
 * error. setupTabs builds a pager adapter holding an AutoReplyFragment and an
 * AutonomousHelloFragment with matching titles. Both methods use the view passed to the
 * constructor, and setupTabs also uses the context read from it.
 */
package com.online.myceshidemo.ui.auto.presenter;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.online.myceshidemo.R;
import com.online.myceshidemo.data.api.ApiCallback;
import com.online.myceshidemo.data.api.UserApi;
import com.online.myceshidemo.data.model.HostAutoReplyBean;
import com.online.myceshidemo.ui.auto.fragment.AutoReplyFragment;
import com.online.myceshidemo.ui.auto.fragment.AutonomousHelloFragment;
import com.online.myceshidemo.ui.auto.view.AutoTabContract;
import com.online.myceshidemo.ui.homepage.HomePagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 描述：自主回复的Tab页的P
 */
public class AutoTabPresenter {

    private static final String TAG = "a";

    private Context context;
    private AutoTabContract.TabView view;

    public AutoTabPresenter(AutoTabContract.TabView view) {
        this.view = view;
        this.context = view.getViewContext();
    }

    /**
     * 从网络中得到自助回复和招手回复的个数
     */
    public void loadCounts() {
        UserApi.getHostAutoReply(new ApiCallback<HostAutoReplyBean>() {
            @Override
            public void onResult(HostAutoReplyBean result, boolean isFromNet) {
                // A null result leaves the shown counts as they are; only an error resets both to
                // 0.
                if (result != null) {
                    view.showCounts(result.getType1Reply().size(), result.getType2Reply().size());
                }
            }

            @Override
            public void onError(String errMsg, boolean isNetError) {
                view.showCounts(0, 0);
            }
        });
    }

    public void setupTabs() {
        HomePagerAdapter adapter = new HomePagerAdapter(view.getPagerFragmentManager());
        List<Fragment> fragments = new ArrayList<>();
        // Titles pair with fragments by position: index 0 is auto reply, index 1 is hello reply.
        List<String> titles = Arrays.asList(context.getString(R.string.auto_type),
                context.getString(R.string.hello_type));


        fragments.add(new AutoReplyFragment());
        fragments.add(new AutonomousHelloFragment());

        adapter.setData(fragments, titles);
        view.setPagerAdapter(adapter);
    }

}
