/*
 * Pages through a fixed list of prebuilt PhotoViews. Each view is both the page and its key: it is
 * added to the container when shown and removed when dropped.
 */
package com.online.myceshidemo.ui.photo;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.online.library.util.CollectionUtil;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 用于图片浏览的PagerAdapter
 *
 */
public class PhotoPagerAdapter extends PagerAdapter {
    private List<PhotoView> photoViews;

    public PhotoPagerAdapter(List<PhotoView> photoViews) {
        this.photoViews = photoViews;
    }

    //获取当前窗体界面数
    @Override
    public int getCount() {
        if (CollectionUtil.isEmpty(photoViews)) {
            return 0;
        }
        return photoViews.size();
    }

    //判断是否由对象生成界面
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    //返回View
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same instance is added again on each visit, so destroyItem must have removed it
        // first, since a view can have only one parent.
        container.addView(photoViews.get(position));
        return photoViews.get(position);
    }

    //销毁Item
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((PhotoView) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager rebuild every page after notifyDataSetChanged.
        return PagerAdapter.POSITION_NONE;
    }
}
