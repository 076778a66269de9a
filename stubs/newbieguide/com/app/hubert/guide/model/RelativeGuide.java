/*
 * Stand-in for NewbieGuide's RelativeGuide (see com.app.hubert.guide.NewbieGuide): a layout shown
 * beside a highlighted view, here placed at the highlight's side of the screen (gravity).
 */
package com.app.hubert.guide.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.core.Controller;

public class RelativeGuide {
    public static class MarginInfo {
        public int leftMargin;
        public int topMargin;
        public int rightMargin;
        public int bottomMargin;
        public int gravity;
    }

    public int layout;
    public int gravity;
    public int padding;

    public RelativeGuide(int layout, int gravity) {
        this.layout = layout;
        this.gravity = gravity;
    }

    public RelativeGuide(int layout, int gravity, int padding) {
        this(layout, gravity);
        this.padding = padding;
    }

    /**
     * The library places this layout beside the highlighted view's bounds on the gravity side, but
     * this stub only applies gravity within the parent and uses padding as the top and bottom
     * margins.
     */
    public final View getGuideLayout(ViewGroup viewGroup, Controller controller) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layout, viewGroup, false);
        onLayoutInflated(view, controller);
        MarginInfo marginInfo = new MarginInfo();
        marginInfo.gravity = gravity;
        marginInfo.topMargin = padding;
        marginInfo.bottomMargin = padding;
        offsetMargin(marginInfo, viewGroup, view);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
        params.gravity = marginInfo.gravity;
        params.setMargins(marginInfo.leftMargin, marginInfo.topMargin, marginInfo.rightMargin, marginInfo.bottomMargin);
        view.setLayoutParams(params);
        return view;
    }

    protected void offsetMargin(MarginInfo marginInfo, ViewGroup viewGroup, View view) {
    }

    protected void onLayoutInflated(View view, Controller controller) {
    }
}
