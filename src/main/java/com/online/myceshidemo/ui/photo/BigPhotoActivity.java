/*
 * Full-screen image viewer: it takes a BigPhotoParcelable holding image URLs and a start index,
 * builds one zoomable PhotoView per non-empty URL, and pages through them in a PhotoViewPager
 * using PhotoPagerAdapter. Tapping any image closes the screen. initViews reads the parcel stored
 * by onParamsReceived. With no parcel or an empty URL list, the pager is given no adapter.
 */
package com.online.myceshidemo.ui.photo;

import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.online.library.net.NetUtil;
import com.online.library.util.CollectionUtil;
import com.online.myceshidemo.R;
import com.online.myceshidemo.base.BaseFragmentActivity;
import com.online.myceshidemo.common.ImgUtils;
import com.online.myceshidemo.parcelable.BigPhotoParcelable;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class BigPhotoActivity extends BaseFragmentActivity {
    @BindView(R.id.big_photo_viewpager)
    PhotoViewPager mViewPager;
    private BigPhotoParcelable photoParcelable;

    @Override
    protected void onParamsReceived(Parcelable parcelable) {
        // Cast without a type check, so a parcel of any other class fails here with
        // ClassCastException.
        photoParcelable = (BigPhotoParcelable) parcelable;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        if (photoParcelable == null) {
            return;
        }

        List<String> urlList = photoParcelable.imgUrlList;

        if (CollectionUtil.isEmpty(urlList)) {
            return;
        }

        List<PhotoView> photoViews = new ArrayList<>();
        for (String url : urlList) {
            // Empty URLs get no page, so page positions count only the URLs that are kept.
            if (!TextUtils.isEmpty(url)) {
                PhotoView photoView = new PhotoView(context);
                photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                photoView.setZoomable(true);
                ImgUtils.load(this, url, photoView);
                photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                    @Override
                    public void onViewTap(View view, float x, float y) {
                        finish();
                    }
                });
                photoViews.add(photoView);
            }
        }

        mViewPager.setAdapter(new PhotoPagerAdapter(photoViews));
        // The depth-scale page animation from UltraViewPager is passed as a method reference to
        // its transformPage.
        mViewPager.setPageTransformer(false, new com.tmall.ultraviewpager.transformer.UltraDepthScaleTransformer()::transformPage);
        // index is applied to the pages that were kept, so with URLs a, empty, c and index 1 the
        // pager opens on c; false skips the scroll animation.
        mViewPager.setCurrentItem(photoParcelable.index, false);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_big_photo;
    }

    @Override
    protected boolean useImmersionBar() {
        return true;
    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType type) {

    }

    @Override
    protected void onNetDisconnected() {

    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected View getStateView() {
        return null;
    }
}
