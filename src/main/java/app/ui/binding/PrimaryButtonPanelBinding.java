/*
 * Holds a ConstraintLayout root and the PrimaryButton inside it exactly as the constructor
 * receives them, with no lookup or validation; getRoot hands back that root.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.brirevio.nomad.mobile.android.ui.PrimaryButton;

import androidx.viewbinding.ViewBinding;

public final class PrimaryButtonPanelBinding implements ViewBinding {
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
