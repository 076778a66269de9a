/*
 * Keeps a caller-supplied ConstraintLayout root and its SwitchButton, checking neither for null
 * nor that one contains the other; getRoot returns the stored root.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.brirevio.nomad.mobile.android.ui.SwitchButton;

import androidx.viewbinding.ViewBinding;

public final class SwitchButtonBinding2 implements ViewBinding {
    public final SwitchButton switchButton;
    public final ConstraintLayout rootLayout;

    public SwitchButtonBinding2(ConstraintLayout rootLayout, SwitchButton switchButton) {
        this.rootLayout = rootLayout;
        this.switchButton = switchButton;
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
