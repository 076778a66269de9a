/*
 * Pairs a ConstraintLayout root with one PrimaryButton handed in by the caller; it does no view
 * lookup or null check, and getRoot returns the root layout as given.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.brirevio.nomad.mobile.android.ui.PrimaryButton;

import androidx.viewbinding.ViewBinding;

public final class PrimaryButtonBinding3 implements ViewBinding {
    public final PrimaryButton actionButton;
    public final ConstraintLayout rootLayout;

    public PrimaryButtonBinding3(ConstraintLayout rootLayout, PrimaryButton actionButton) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
