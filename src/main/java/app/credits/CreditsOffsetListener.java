/*
 * Copies every app bar offset change into the credits view model's verticalOffset field, so the
 * latest collapse position is kept where the fragment can read it.
 */
package app.credits;

import com.google.android.material.appbar.AppBarLayout;
import com.brirevio.nomad.mobile.android.business.profile.credits.CreditsFragment;

public final class CreditsOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final CreditsFragment fragment;

    public CreditsOffsetListener(CreditsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i2) {
        // Overwrites the value rather than adding to it; the offset is zero when the app bar is
        // fully expanded and negative as it collapses.
        fragment.getCreditsViewModel().verticalOffset = i2;
    }
}
