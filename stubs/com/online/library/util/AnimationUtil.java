// Stand-in for the maker's library com.online.library: builds frame animations from drawables.
package com.online.library.util;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import java.util.List;

public class AnimationUtil {

    /** Each frame shows for duration ms; with repeat the frames loop until stopped, else they play once. */
    public static AnimationDrawable createFrameAnimation(List<Drawable> frames, boolean repeat, int duration) {
        AnimationDrawable animation = new AnimationDrawable();
        if (frames != null) {
            for (Drawable frame : frames) {
                animation.addFrame(frame, duration);
            }
        }
        animation.setOneShot(!repeat);
        return animation;
    }

    public static AnimationDrawable createAnimation(List<Drawable> frames, boolean repeat, int duration) {
        return createFrameAnimation(frames, repeat, duration);
    }
}
