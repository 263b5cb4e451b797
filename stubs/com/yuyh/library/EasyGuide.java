// Stand-in for the guide overlay library (obfuscated API): a dark overlay with a ring round one view and a tip.
package com.yuyh.library;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.yuyh.library.b.a_2;

/** A guide overlay over the activity's content. */
public class EasyGuide {
    private Activity activity;
    private View highlight, tips;
    private int shape, tipsX, tipsY;
    private RelativeLayout.LayoutParams tipsParams;
    private boolean dismissAnyWhere;
    private RelativeLayout overlay;
    private a_2 listener;

    public void a(a_2 listener) {
        this.listener = listener;
    }

    /** Shows the overlay: a ring round the highlight and the tip at its margins. */
    public void a() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        overlay = new RelativeLayout(activity);
        overlay.setBackgroundColor(0xAA000000);
        overlay.setOnClickListener(v -> { if (dismissAnyWhere) b(); });
        int[] at = new int[2], base = new int[2];
        highlight.getLocationOnScreen(at);
        content.getLocationOnScreen(base);
        GradientDrawable ring = new GradientDrawable();
        ring.setShape(shape == 1 ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
        ring.setStroke(6, 0xFFFFFFFF);
        View ringView = new View(activity);
        ringView.setBackground(ring);
        ringView.setOnClickListener(v -> { listener.a(highlight); b(); });
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(highlight.getWidth(), highlight.getHeight());
        lp.leftMargin = at[0] - base[0];
        lp.topMargin = at[1] - base[1];
        overlay.addView(ringView, lp);
        tipsParams.leftMargin = tipsX;
        tipsParams.topMargin = tipsY;
        overlay.addView(tips, tipsParams);
        content.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        listener.a();
    }

    /** Dismisses the overlay; safe when not shown. */
    public void b() {
        if (overlay == null) return;
        ((ViewGroup) overlay.getParent()).removeView(overlay);
        overlay = null;
        listener.b();
    }

    /** Whether the overlay is showing. */
    public boolean c() {
        return overlay != null;
    }

    /** Collects the highlight (shape 0 rect, 1 circle), the tip and the dismiss rule. */
    public static class Builder {
        private final EasyGuide g = new EasyGuide();

        public Builder(Activity activity) {
            g.activity = activity;
        }

        public Builder a(View highlight, int shape) {
            g.highlight = highlight;
            g.shape = shape;
            return this;
        }

        public Builder a(View tips, int x, int y, RelativeLayout.LayoutParams params) {
            g.tips = tips;
            g.tipsX = x;
            g.tipsY = y;
            g.tipsParams = params;
            return this;
        }

        public Builder a(boolean dismissAnyWhere) {
            g.dismissAnyWhere = dismissAnyWhere;
            return this;
        }

        public EasyGuide build() {
            return g;
        }
    }
}
