package com.online.myceshidemo.ui.auto.view;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import com.online.myceshidemo.base2.ContextCallback;

/**
 * 描述：自助回复Tab的契约类
 */
public interface AutoTabContract {

    //UI接口
    interface TabView extends ContextCallback {
        /**
         * 显示设置个数
         *
         * @param type1 自助回复个数
         * @param type2 招手回复个数
         */
        void showCounts(int type1, int type2);

        /**
         * 设置适配器
         *
         * @param adapter 自助回复和招手回复的适配器
         */
        void setPagerAdapter(PagerAdapter adapter);

        /**
         * Its result is passed straight to the HomePagerAdapter constructor in
         * AutoTabPresenter.setupTabs().
         */
        FragmentManager getPagerFragmentManager();
    }

}
