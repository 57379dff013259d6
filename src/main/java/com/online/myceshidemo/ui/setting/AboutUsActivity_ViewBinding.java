/*
 * Looks up the about screen's version text and back row by id in the given root view and stores
 * them in the activity's fields; unbind nulls both fields again.
 */
package com.online.myceshidemo.ui.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.online.myceshidemo.R;

public class AboutUsActivity_ViewBinding implements Unbinder {
    private AboutUsActivity target;

    public AboutUsActivity_ViewBinding(AboutUsActivity target, View source) {
        this.target = target;

        target.tv_version = Utils.findRequiredViewAsType(source, R.id.about_activity_tv_version, "field 'tv_version'", TextView.class);
        target.rl_back=Utils.findRequiredViewAsType(source,R.id.about_activity_rl_back,"field 'rl_back'",RelativeLayout.class);
    }

    @Override
    public void unbind() {
        AboutUsActivity target = this.target;
        // The target is cleared before the fields, so a second unbind call finds null here and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_version = null;
        target.rl_back=null;
    }
}
