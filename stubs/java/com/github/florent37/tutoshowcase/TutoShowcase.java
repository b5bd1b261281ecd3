// Stand-in for the TutoShowcase library, which no registry here serves: an overlay in the given
// colour with the given layout over the activity, dismissed by a tap. It highlights no target view.
package com.github.florent37.tutoshowcase;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class TutoShowcase {
    private final Activity activity;
    private final FrameLayout overlay;
    private Listener listener;
    private long delay;

    public interface Listener {
        void onDismissed();
    }

    private TutoShowcase(Activity activity) {
        this.activity = activity;
        overlay = new FrameLayout(activity);
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public static TutoShowcase from(Activity activity) {
        return new TutoShowcase(activity);
    }

    public TutoShowcase setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public TutoShowcase setBackgroundColor(int color) {
        overlay.setBackgroundColor(color);
        return this;
    }

    public TutoShowcase setContentView(int layoutRes) {
        LayoutInflater.from(activity).inflate(layoutRes, overlay, true);
        return this;
    }

    public TutoShowcase setFitsSystemWindows(boolean fitsSystemWindows) {
        overlay.setFitsSystemWindows(fitsSystemWindows);
        return this;
    }

    public TutoShowcase on(View view) {
        return this;
    }

    /**
     * In this stub, this step draws no swipe indicator, while the library animates a swipe gesture
     * over the chosen view; displayScrollable and animated likewise change nothing here.
     */
    public TutoShowcase displaySwipableLeft() {
        return this;
    }

    public TutoShowcase displayScrollable() {
        return this;
    }

    public TutoShowcase delayed(int millis) {
        delay = millis;
        return this;
    }

    public TutoShowcase animated(boolean animated) {
        return this;
    }

    public TutoShowcase show() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                ((ViewGroup) activity.getWindow().getDecorView()).addView(overlay,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }, delay);
        return this;
    }

    public void dismiss() {
        ((ViewGroup) overlay.getParent()).removeView(overlay);
        if (listener != null) {
            listener.onDismissed();
        }
    }
}
