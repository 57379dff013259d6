/*
 * Wires MyPersonalityLabelsActivity's views when the binding is created and undoes that in unbind.
 * The constructor looks up each id in source, casts the view, stores it in the activity's field,
 * and gives the 31 clickable views one shared listener. hsvAllLables is bound but gets no
 * listener. clickViews remembers the clickable views so that unbind can detach the listener before
 * nulling every field. A second unbind fails at once because target is cleared first.
 */
package com.online.myceshidemo.ui.register;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.online.myceshidemo.R;

/**
 * Binds the views of MyPersonalityLabelsActivity and sends clicks on back, the 29 ovals and finish to
 * onViewClicked, as its @BindView and @OnClick annotations ask.
 */
public class MyPersonalityLabelsActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It is set in the constructor and nulled by the first unbind, and
     * that null is how a repeat call is detected.
     */
    private MyPersonalityLabelsActivity target;

    /**
     * Holds exactly the views that received the click listener, in binding order: back, oval1 to
     * oval29, then tvFinish.
     */
    private View[] clickViews;

    /**
     * source is the root searched for every id. If a required id is missing or has the wrong type,
     * the Butterknife Utils calls throw, so the activity's layout must contain all of them.
     */
    public MyPersonalityLabelsActivity_ViewBinding(final MyPersonalityLabelsActivity target, View source) {
        this.target = target;

        // One instance serves all 31 views, so onViewClicked receives the tapped View and must
        // tell the views apart itself. The debouncing base drops a tap that arrives before the
        // library re-enables clicks after the previous one.
        DebouncingOnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        };
        // Holds each found view so that the same reference gets both the cast into its field and
        // the click listener.
        View view;
        // The description string is used only in the exception message when the id is absent.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        // back is a RelativeLayout, and castView checks that type before the field is assigned.
        target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
        view.setOnClickListener(click);
        // The horizontal scroller is bound in one step with no click handling. It is therefore
        // left out of clickViews, and unbind only nulls its field.
        target.hsvAllLables = Utils.findRequiredViewAsType(source, R.id.hsvAllLables, "field 'hsvAllLables'", HorizontalScrollView.class);
        // Each oval repeats the same three steps: find the required view, cast it to TextView into
        // its field, and attach the shared listener. oval_N maps to field ovalN for N from 1 to
        // 29.
        view = Utils.findRequiredView(source, R.id.oval_1, "field 'oval1' and method 'onViewClicked'");
        target.oval1 = Utils.castView(view, R.id.oval_1, "field 'oval1'", TextView.class);
        view.setOnClickListener(click);
        // Ids carry an underscore that field names drop, so oval_2 goes to oval2. Renaming either
        // the id or the field breaks this pairing.
        view = Utils.findRequiredView(source, R.id.oval_2, "field 'oval2' and method 'onViewClicked'");
        target.oval2 = Utils.castView(view, R.id.oval_2, "field 'oval2'", TextView.class);
        view.setOnClickListener(click);
        view = Utils.findRequiredView(source, R.id.oval_3, "field 'oval3' and method 'onViewClicked'");
        target.oval3 = Utils.castView(view, R.id.oval_3, "field 'oval3'", TextView.class);
        view.setOnClickListener(click);
        view = Utils.findRequiredView(source, R.id.oval_4, "field 'oval4' and method 'onViewClicked'");
        target.oval4 = Utils.castView(view, R.id.oval_4, "field 'oval4'", TextView.class);
        view.setOnClickListener(click);
        view = Utils.findRequiredView(source, R.id.oval_5, "field 'oval5' and method 'onViewClicked'");
        target.oval5 = Utils.castView(view, R.id.oval_5, "field 'oval5'", TextView.class);
        view.setOnClickListener(click);
        view = Utils.findRequiredView(source, R.id.oval_6, "field 'oval6' and method 'onViewClicked'");
        target.oval6 = Utils.castView(view, R.id.oval_6, "field 'oval6'", TextView.class);
        view.setOnClickListener(click);
        view = Utils.findRequiredView(source, R.id.oval_7, "field 'oval7' and method 'onViewClicked'");
        target.oval7 = Utils.castView(view, R.id.oval_7, "field 'oval7'", TextView.class);
        view.setOnClickListener(click);
        view = Utils.findRequiredView(source, R.id.oval_8, "field 'oval8' and method 'onViewClicked'");
        target.oval8 = Utils.castView(view, R.id.oval_8, "field 'oval8'", TextView.class);
        view.setOnClickListener(click);
        view = Utils.findRequiredView(source, R.id.oval_9, "field 'oval9' and method 'onViewClicked'");
        target.oval9 = Utils.castView(view, R.id.oval_9, "field 'oval9'", TextView.class);
        view.setOnClickListener(click);
        view = Utils.findRequiredView(source, R.id.oval_10, "field 'oval10' and method 'onViewClicked'");
        target.oval10 = Utils.castView(view, R.id.oval_10, "field 'oval10'", TextView.class);
        view.setOnClickListener(click);
        view = Utils.findRequiredView(source, R.id.oval_11, "field 'oval11' and method 'onViewClicked'");
        target.oval11 = Utils.castView(view, R.id.oval_11, "field 'oval11'", TextView.class);
        view.setOnClickListener(click);
        view = Utils.findRequiredView(source, R.id.oval_12, "field 'oval12' and method 'onViewClicked'");
        target.oval12 = Utils.castView(view, R.id.oval_12, "field 'oval12'", TextView.class);
        view.setOnClickListener(click);
        view = Utils.findRequiredView(source, R.id.oval_13, "field 'oval13' and method 'onViewClicked'");
        target.oval13 = Utils.castView(view, R.id.oval_13, "field 'oval13'", TextView.class);
        view.setOnClickListener(click);
        view = Utils.findRequiredView(source, R.id.oval_14, "field 'oval14' and method 'onViewClicked'");
        target.oval14 = Utils.castView(view, R.id.oval_14, "field 'oval14'", TextView.class);
        view.setOnClickListener(click);
        view = Utils.findRequiredView(source, R.id.oval_15, "field 'oval15' and method 'onViewClicked'");
        target.oval15 = Utils.castView(view, R.id.oval_15, "field 'oval15'", TextView.class);
        view.setOnClickListener(click);
        view = Utils.findRequiredView(source, R.id.oval_16, "field 'oval16' and method 'onViewClicked'");
        target.oval16 = Utils.castView(view, R.id.oval_16, "field 'oval16'", TextView.class);
        view.setOnClickListener(click);
        view = Utils.findRequiredView(source, R.id.oval_17, "field 'oval17' and method 'onViewClicked'");
        target.oval17 = Utils.castView(view, R.id.oval_17, "field 'oval17'", TextView.class);
        view.setOnClickListener(click);
        view = Utils.findRequiredView(source, R.id.oval_18, "field 'oval18' and method 'onViewClicked'");
        target.oval18 = Utils.castView(view, R.id.oval_18, "field 'oval18'", TextView.class);
        view.setOnClickListener(click);
        view = Utils.findRequiredView(source, R.id.oval_19, "field 'oval19' and method 'onViewClicked'");
        target.oval19 = Utils.castView(view, R.id.oval_19, "field 'oval19'", TextView.class);
        view.setOnClickListener(click);
        view = Utils.findRequiredView(source, R.id.oval_20, "field 'oval20' and method 'onViewClicked'");
        target.oval20 = Utils.castView(view, R.id.oval_20, "field 'oval20'", TextView.class);
        view.setOnClickListener(click);
        view = Utils.findRequiredView(source, R.id.oval_21, "field 'oval21' and method 'onViewClicked'");
        target.oval21 = Utils.castView(view, R.id.oval_21, "field 'oval21'", TextView.class);
        view.setOnClickListener(click);
        view = Utils.findRequiredView(source, R.id.oval_22, "field 'oval22' and method 'onViewClicked'");
        target.oval22 = Utils.castView(view, R.id.oval_22, "field 'oval22'", TextView.class);
        view.setOnClickListener(click);
        view = Utils.findRequiredView(source, R.id.oval_23, "field 'oval23' and method 'onViewClicked'");
        target.oval23 = Utils.castView(view, R.id.oval_23, "field 'oval23'", TextView.class);
        view.setOnClickListener(click);
        view = Utils.findRequiredView(source, R.id.oval_24, "field 'oval24' and method 'onViewClicked'");
        target.oval24 = Utils.castView(view, R.id.oval_24, "field 'oval24'", TextView.class);
        view.setOnClickListener(click);
        view = Utils.findRequiredView(source, R.id.oval_25, "field 'oval25' and method 'onViewClicked'");
        target.oval25 = Utils.castView(view, R.id.oval_25, "field 'oval25'", TextView.class);
        view.setOnClickListener(click);
        view = Utils.findRequiredView(source, R.id.oval_26, "field 'oval26' and method 'onViewClicked'");
        target.oval26 = Utils.castView(view, R.id.oval_26, "field 'oval26'", TextView.class);
        view.setOnClickListener(click);
        view = Utils.findRequiredView(source, R.id.oval_27, "field 'oval27' and method 'onViewClicked'");
        target.oval27 = Utils.castView(view, R.id.oval_27, "field 'oval27'", TextView.class);
        view.setOnClickListener(click);
        view = Utils.findRequiredView(source, R.id.oval_28, "field 'oval28' and method 'onViewClicked'");
        target.oval28 = Utils.castView(view, R.id.oval_28, "field 'oval28'", TextView.class);
        view.setOnClickListener(click);
        // oval_29 is the last oval. Adding an oval to the layout needs a new block here, a new
        // entry in clickViews and a new null in unbind.
        view = Utils.findRequiredView(source, R.id.oval_29, "field 'oval29' and method 'onViewClicked'");
        target.oval29 = Utils.castView(view, R.id.oval_29, "field 'oval29'", TextView.class);
        view.setOnClickListener(click);
        // The finish text is the last clickable view bound and the last entry in clickViews.
        view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'onViewClicked'");
        target.tvFinish = Utils.castView(view, R.id.tv_finish, "field 'tvFinish'", TextView.class);
        view.setOnClickListener(click);
        // Built from the target's fields after all assignments, so it holds the same objects that
        // got the listener. Its order matters only for the loop in unbind.
        clickViews = new View[]{target.back, target.oval1, target.oval2, target.oval3, target.oval4, target.oval5, target.oval6, target.oval7, target.oval8, target.oval9, target.oval10, target.oval11, target.oval12, target.oval13, target.oval14, target.oval15, target.oval16, target.oval17, target.oval18, target.oval19, target.oval20, target.oval21, target.oval22, target.oval23, target.oval24, target.oval25, target.oval26, target.oval27, target.oval28, target.oval29, target.tvFinish};
    }

    @Override
    public void unbind() {
        // Copied to a local so the field can be cleared before the views are released.
        MyPersonalityLabelsActivity target = this.target;
        // On a second unbind, target was already nulled by the first call, so this throws instead
        // of touching the cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Detaches the shared listener from all 31 views, so a click arriving after unbind cannot
        // reach onViewClicked of a released activity.
        for (View v : clickViews) {
            v.setOnClickListener(null);
        }
        // Dropped so that the binding keeps no view references once it is unbound.
        clickViews = null;
        // Every field set in the constructor is nulled, including hsvAllLables, which had no
        // listener. The activity must not use these fields after unbind.
        target.back = null;
        target.hsvAllLables = null;
        target.oval1 = null;
        target.oval2 = null;
        target.oval3 = null;
        target.oval4 = null;
        target.oval5 = null;
        target.oval6 = null;
        target.oval7 = null;
        target.oval8 = null;
        target.oval9 = null;
        target.oval10 = null;
        target.oval11 = null;
        target.oval12 = null;
        target.oval13 = null;
        target.oval14 = null;
        target.oval15 = null;
        target.oval16 = null;
        target.oval17 = null;
        target.oval18 = null;
        target.oval19 = null;
        target.oval20 = null;
        target.oval21 = null;
        target.oval22 = null;
        target.oval23 = null;
        target.oval24 = null;
        target.oval25 = null;
        target.oval26 = null;
        target.oval27 = null;
        target.oval28 = null;
        target.oval29 = null;
        target.tvFinish = null;
    }
}
