/*
 * Pairs a ConstraintLayout root with a SwitchButton passed in by the caller. The binding only
 * stores the two, and getRoot returns the root unchanged.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.brirevio.nomad.mobile.android.ui.SwitchButton;

import androidx.viewbinding.ViewBinding;

public final class SwitchButtonBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;

    public final SwitchButton switchButton;

    public SwitchButtonBinding(ConstraintLayout rootLayout, SwitchButton switchButton) {
        this.rootLayout = rootLayout;
        this.switchButton = switchButton;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
