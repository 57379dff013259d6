/*
 * Base for screens built on data binding. onCreate applies the screen-capture setting, inflates
 * getLayoutId() through DataBindingUtil, and then calls bindData and initData in that order.
 * Subclasses can therefore use their binding inside initData.
 */
package com.online.myceshidemo.base;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.online.myceshidemo.data.local.UserPrefs;

/**
 * 数据绑定页面的基类：布局由 getLayoutId() 经数据绑定设置，绑定对象交给 bindData()，随后 initData()。
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so FLAG_SECURE is already on the window when the first
        // content is drawn; subclasses can call it again when the setting changes.
        updateSecureFlag();
        super.onCreate(savedInstanceState);
        ViewDataBinding binding = DataBindingUtil.setContentView(this, getLayoutId());
        bindData(binding);
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void bindData(ViewDataBinding viewDataBinding);

    protected abstract void initData();

    /**
     *  安全模式 防止截屏录屏
     */
    protected void updateSecureFlag() {
        if (UserPrefs.isScreenCaptureAllowed()) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
    }
}
