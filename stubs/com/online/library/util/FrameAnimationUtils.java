// Stand-in for the maker's library com.online.library: another name of AnimationUtil.createFrameAnimation.
package com.online.library.util;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import java.util.List;

public class FrameAnimationUtils {

    public static AnimationDrawable create(List<Drawable> frames, boolean repeat, int duration) {
        return AnimationUtil.createFrameAnimation(frames, repeat, duration);
    }
}
