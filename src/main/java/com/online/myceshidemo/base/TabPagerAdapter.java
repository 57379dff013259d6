package com.online.myceshidemo.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.h;
import androidx.fragment.app.l;

import java.util.List;

/**
 * TabPagerAdapter to control pager and tab
 */
public class TabPagerAdapter extends l {

    private final List<? extends Fragment> fragments;
    private final List<String> titles;

    public TabPagerAdapter(h fragmentManager, List<? extends Fragment> fragments
            , List<String> titles) {
        super(fragmentManager);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int b() {
        return fragments.size();
    }

    @Override
    public Fragment a(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence c(int position) {
        return (titles != null && !titles.isEmpty() ? titles.get(position) : null);
    }

    @Override
    public int a(Object object) {
        // POSITION_NONE
        return -2;
    }

}
