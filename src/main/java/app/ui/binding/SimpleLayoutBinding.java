package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Binding with only a root; getRoot always returns that ConstraintLayout.
 */
public final class SimpleLayoutBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;

    public SimpleLayoutBinding(ConstraintLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
