/*
 * Resolves a layout resource id to the binding class for that layout, and constructs it over the
 * view that was already inflated. DataBindingUtil asks this mapper whenever an activity or view is
 * bound. Each data-bound layout therefore needs a branch here, or binding yields no object.
 */
package com.online.myceshidemo;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.online.myceshidemo.databinding.AutoReplyActivityBindingImpl;
import com.online.myceshidemo.databinding.BottomSheetBindingImpl;
import com.online.myceshidemo.databinding.LoadingDialogBindingImpl;
import com.online.myceshidemo.databinding.MainNewActivityBindingImpl;
import com.online.myceshidemo.databinding.SettingItemBindingImpl;
import com.online.myceshidemo.databinding.SurfaceFragmentBindingImpl;
import com.online.myceshidemo.databinding.TitleBarBindingImpl;
import com.online.myceshidemo.databinding.WebViewActivityBindingImpl;

/**
 * Layout → binding table that DataBindingUtil uses for this app's data-bound layouts.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Compares layoutId with each known layout in turn and returns a new binding that wraps view;
     * component is passed through unchanged.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.activity_main_new) {
            return new MainNewActivityBindingImpl(component, view);
        } else if (layoutId == R.layout.activity_webview) {
            return new WebViewActivityBindingImpl(component, view);
        } else if (layoutId == R.layout.auto_reply_activity) {
            return new AutoReplyActivityBindingImpl(component, view);
        } else if (layoutId == R.layout.bottom_sheet) {
            return new BottomSheetBindingImpl(component, view);
        } else if (layoutId == R.layout.loading_dialog) {
            return new LoadingDialogBindingImpl(component, view);
        } else if (layoutId == R.layout.setting_item) {
            return new SettingItemBindingImpl(component, view);
        } else if (layoutId == R.layout.surface_fragment) {
            return new SurfaceFragmentBindingImpl(component, view);
        } else if (layoutId == R.layout.title_bar) {
            return new TitleBarBindingImpl(component, view);
        }
        // A layout with no branch here gets null, so a caller such as BaseActivity receives no
        // binding for it.
        return null;
    }
}
