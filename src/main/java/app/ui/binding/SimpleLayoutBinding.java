/*
 * Creates a bare ConstraintLayout in code instead of inflating a resource, and wraps it as a
 * ViewBinding root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class SimpleLayoutBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;

    public SimpleLayoutBinding(ConstraintLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }

    /** An empty ConstraintLayout root, added to parent when attachToParent is set. */
    public static SimpleLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Only the inflater's context is used here and no layout params come from parent, so
        // addView gives the view parent's default layout params. parent is only touched when
        // attachToParent is true.
        ConstraintLayout root = new ConstraintLayout(inflater.getContext());
        if (attachToParent) {
            parent.addView(root);
        }
        return new SimpleLayoutBinding(root);
    }
}
