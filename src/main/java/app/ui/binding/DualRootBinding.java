/*
 * Wraps a container and two child views that the caller supplies, with no lookups of its own;
 * rootKind decides which layout type getRoot casts the container to.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class DualRootBinding implements ViewBinding {
    public final View firstView;
    public final View secondView;
    public final ViewGroup container;
    /**
     * Any value other than 0 takes the default branch, so kind 1 or 5 both cast to LinearLayout; a
     * container of the other type throws ClassCastException there.
     */
    public final int rootKind;

    public DualRootBinding(ViewGroup container, View firstView, View secondView, int rootKind) {
        this.rootKind = rootKind;
        this.container = container;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    // Kind 0 has a ConstraintLayout root, every other kind a LinearLayout root.
    @Override
    public final View getRoot() {
        switch (this.rootKind) {
            case 0:
                return (ConstraintLayout) this.container;
            default:
                return (LinearLayout) this.container;
        }
    }
}
