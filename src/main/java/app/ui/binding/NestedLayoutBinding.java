/*
 * Combines a ConstraintLayout root with a TabLayoutBinding for a nested layout. Callers reach the
 * inner views through contentBinding, while getRoot returns the outer root.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class NestedLayoutBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;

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
