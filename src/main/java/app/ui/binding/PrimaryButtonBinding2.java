/*
 * Pairs a ConstraintLayout root with a PrimaryButton, both supplied by the caller with no lookup
 * or validation; getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.brirevio.nomad.mobile.android.ui.PrimaryButton;

import androidx.viewbinding.ViewBinding;

public final class PrimaryButtonBinding2 implements ViewBinding {
    public final ConstraintLayout rootLayout;

    public final PrimaryButton primaryButton;

    public PrimaryButtonBinding2(ConstraintLayout rootLayout, PrimaryButton primaryButton) {
        this.rootLayout = rootLayout;
        this.primaryButton = primaryButton;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
