package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import e6.a_2;

public final class NestedLayoutBinding implements a_2 {
    public final ConstraintLayout rootLayout;

    /**
     * Nested binding held alongside the root; getRoot returns rootLayout, not the nested binding's
     * root.
     */
    public final TabLayoutBinding contentBinding;

    public NestedLayoutBinding(ConstraintLayout rootLayout, TabLayoutBinding contentBinding) {
        this.rootLayout = rootLayout;
        this.contentBinding = contentBinding;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
