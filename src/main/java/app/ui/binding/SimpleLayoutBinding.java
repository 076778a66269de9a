package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import e6.a_2;

/**
 * Binding with only a root; getRoot always returns that ConstraintLayout.
 */
public final class SimpleLayoutBinding implements a_2 {
    public final ConstraintLayout rootLayout;

    public SimpleLayoutBinding(ConstraintLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
