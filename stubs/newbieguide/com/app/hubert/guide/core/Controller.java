/* Stand-in for NewbieGuide's Controller (see com.app.hubert.guide.NewbieGuide). */
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.RelativeGuide;

import java.util.List;

/**
 * Lays each page over the content view as a plain full-screen FrameLayout with its background
 * colour, layout and relative guides. Unlike NewbieGuide, it cuts out no highlight areas and calls
 * no guide or page listeners.
 */
public class Controller {
    private final Activity activity;
    private final String label;
    private final List<GuidePage> guidePages;
    private final FrameLayout parentView;
    private final SharedPreferences sp;
    private boolean isShowing;
    private int current = -1;
    private FrameLayout currentLayout;

    Controller(Builder builder) {
        activity = builder.fragment.requireActivity();
        label = builder.label;
        guidePages = builder.guidePages;
        View content = activity.findViewById(android.R.id.content);
        if (content instanceof FrameLayout) {
            parentView = (FrameLayout) content;
        } else {
            // The content view is wrapped in a FrameLayout at its own place.
            FrameLayout layout = new FrameLayout(activity);
            ViewGroup parent = (ViewGroup) content.getParent();
            int index = parent.indexOfChild(content);
            parent.removeView(content);
            if (index >= 0) {
                parent.addView(layout, index, content.getLayoutParams());
            } else {
                parent.addView(layout, content.getLayoutParams());
            }
            layout.addView(content, new ViewGroup.LayoutParams(-1, -1));
            parentView = layout;
        }
        sp = activity.getSharedPreferences("NewbieGuide", 0);
    }

    void show() {
        final int showed = sp.getInt(label, 0);
        if (showed >= 1 || isShowing) {
            return;
        }
        isShowing = true;
        parentView.post(() -> {
            if (guidePages.isEmpty()) {
                throw new IllegalStateException("there is no guide to show!! Please add at least one Page.");
            }
            showPage(0);
            sp.edit().putInt(label, showed + 1).apply();
        });
    }

    /** Index of the page on screen, -1 before the first and after the guide is removed. */
    public int getCurrent() {
        return current;
    }

    public boolean isShowing() {
        return isShowing;
    }

    /** Shows the page at position in place of the current one. */
    public void showPage(int position) {
        if (position < 0 || position >= guidePages.size()) {
            throw new IndexOutOfBoundsException("The Guide page position is out of range. current:" + position
                    + ", range: [ 0, " + guidePages.size() + " )");
        }
        dismissCurrentLayout();
        current = position;
        GuidePage page = guidePages.get(position);
        FrameLayout layout = new FrameLayout(activity);
        layout.setBackgroundColor(page.getBackgroundColor());
        layout.setClickable(true);
        if (page.isEverywhereCancelable()) {
            layout.setOnClickListener(v -> next());
        }
        if (page.getLayoutRes() != 0) {
            View view = LayoutInflater.from(activity).inflate(page.getLayoutRes(), layout, false);
            layout.addView(view);
            if (page.getOnLayoutInflatedListener() != null) {
                page.getOnLayoutInflatedListener().onLayoutInflated(view, this);
            }
        }
        for (RelativeGuide guide : page.getRelativeGuides()) {
            layout.addView(guide.getGuideLayout(layout, this));
        }
        if (page.getEnterAnimation() != null) {
            layout.startAnimation(page.getEnterAnimation());
        }
        parentView.addView(layout, new FrameLayout.LayoutParams(-1, -1));
        currentLayout = layout;
    }

    /** Shows the following page, or removes the guide after the last one. */
    public void next() {
        if (current + 1 < guidePages.size()) {
            showPage(current + 1);
        } else {
            remove();
        }
    }

    /** Removes the guide from the screen. */
    public void remove() {
        dismissCurrentLayout();
        current = -1;
        isShowing = false;
    }

    private void dismissCurrentLayout() {
        if (currentLayout != null) {
            GuidePage page = guidePages.get(current);
            if (page.getExitAnimation() != null) {
                // The exit animation is started, but the layout is removed straight away, so the
                // animation is not seen. NewbieGuide removes the page only when that animation
                // ends.
                currentLayout.startAnimation(page.getExitAnimation());
            }
            parentView.removeView(currentLayout);
            currentLayout = null;
        }
    }
}
