/*
 * Keeps two child views and their container for layouts that share this shape, with mode chosen by
 * the caller.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ContainerFrameBinding implements ViewBinding {
    // Layout variant this binding was built for; decides the root's type.
    public final int mode;
    public final ViewGroup container;

    public final View firstView;
    public final View secondView;

    /**
     * progressIndicator and retryButton are stored by position, as firstView and secondView.
     */
    public ContainerFrameBinding(ConstraintLayout container, View progressIndicator, View retryButton, int mode) {
        this.mode = mode;
        this.container = container;
        this.firstView = progressIndicator;
        this.secondView = retryButton;
    }

    @Override
    public final View getRoot() {
        View view = this.container;
        int i = mode;
        // Modes 0 and 1 both return the container as a ConstraintLayout; their inner switches give
        // the same result on every branch. Any other mode, for example 2, casts the container to
        // LinearLayout instead.
        switch (i) {
            case 0:
                switch (i) {
                    case 0:
                        return (ConstraintLayout) view;
                    default:
                        return (ConstraintLayout) view;
                }
            case 1:
                switch (i) {
                    case 0:
                        return (ConstraintLayout) view;
                    default:
                        return (ConstraintLayout) view;
                }
            default:
                return (LinearLayout) view;
        }
    }

}
