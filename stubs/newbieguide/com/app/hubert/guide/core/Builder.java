/* Stand-in for NewbieGuide's Builder (see com.app.hubert.guide.NewbieGuide). */
package com.app.hubert.guide.core;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects a label and pages. Unlike NewbieGuide, it has no alwaysShow or show-count setting, so
 * each label is shown only once.
 */
public class Builder {
    final Fragment fragment;
    String label;
    final List<GuidePage> guidePages = new ArrayList<>();

    public Builder(Fragment fragment) {
        this.fragment = fragment;
    }

    public Builder setLabel(String label) {
        this.label = label;
        return this;
    }

    public Builder addGuidePage(GuidePage page) {
        guidePages.add(page);
        return this;
    }

    /** Shows the guide once per label (counted in the "NewbieGuide" preferences). */
    public Controller show() {
        if (TextUtils.isEmpty(label)) {
            throw new IllegalArgumentException("the param 'label' is missing, please call setLabel()");
        }
        if (fragment.getActivity() == null) {
            throw new IllegalStateException("activity is null, please make sure that fragment is showing when call NewbieGuide");
        }
        Controller controller = new Controller(this);
        controller.show();
        return controller;
    }
}
