/*
 * FragmentPagerAdapter over a list of fragments supplied by the caller, with an optional list of
 * tab titles at the same positions. Returning POSITION_NONE for every item makes the pager rebuild
 * all its pages whenever notifyDataSetChanged is called.
 */
package com.online.myceshidemo.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * TabPagerAdapter to control pager and tab
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    /**
     * Keeps the caller's list references rather than copies, so later changes to those lists show
     * up after notifyDataSetChanged.
     */
    private final List<? extends Fragment> fragments;
    private final List<String> titles;

    public TabPagerAdapter(FragmentManager fragmentManager, List<? extends Fragment> fragments
            , List<String> titles) {
        super(fragmentManager);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null or empty titles list gives null titles. Otherwise titles must be at least as long
        // as fragments, or get throws for the missing positions.
        return (titles != null && !titles.isEmpty() ? titles.get(position) : null);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reports every page as gone, so each notifyDataSetChanged makes the pager drop its
        // current pages and request them again.
        return POSITION_NONE;
    }

}
