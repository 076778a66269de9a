/*
 * Stand-in for NewbieGuide (com.app.hubert.guide, the first-run highlight tour library), which no
 * registry serves: only the members the app calls. It shows the guide pages in order over the
 * activity's content and reports when each page and the whole guide are dismissed.
 */
package com.app.hubert.guide;

import androidx.fragment.app.Fragment;

import com.app.hubert.guide.core.Builder;

public class NewbieGuide {
    public static Builder with(Fragment fragment) {
        return new Builder(fragment);
    }
}
