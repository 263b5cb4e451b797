// Stand-in for the obfuscated animation helper: an alpha animation handed to ObjectAnimator.
package com.e.a.a;

import android.animation.ObjectAnimator;
import android.view.View;

/** c_2.a(view).b(from, to).a(ms).c(). */
public class c_2 {
    private final View view;
    private float from, to;
    private long duration;

    private c_2(View view) {
        this.view = view;
    }

    public static c_2 a(View view) {
        return new c_2(view);
    }

    public c_2 b(float from, float to) {
        this.from = from;
        this.to = to;
        return this;
    }

    public c_2 a(long ms) {
        duration = ms;
        return this;
    }

    /** Starts the animation. */
    public c_2 c() {
        ObjectAnimator.ofFloat(view, "alpha", from, to).setDuration(duration).start();
        return this;
    }
}
