package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.brirevio.nomad.mobile.android.ui.PrimaryButton;

import e6.a_2;

/**
 * Same shape as PrimaryButtonBinding3: a ConstraintLayout root holding one PrimaryButton, returned
 * unchanged by getRoot.
 */
public final class PrimaryButtonPanelBinding implements a_2 {
    public final PrimaryButton actionButton;
    public final ConstraintLayout rootLayout;

    public PrimaryButtonPanelBinding(ConstraintLayout rootLayout, PrimaryButton actionButton) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
