/*
 * Holds three child views and their container for layouts of this shape, with the caller choosing
 * mode. getRoot casts the container to ConstraintLayout for modes 0 and 1 and to LinearLayout for
 * any other mode. The nested switches test the same value again, so each outer case has exactly
 * one result. A container whose class does not match the mode makes getRoot throw
 * ClassCastException.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class MultiViewBinding implements ViewBinding {
    // Layout variant this binding was built for; decides the root's type.
    public final int mode;
    public final ViewGroup container;

    public final View firstView;
    public final View secondView;
    public final View thirdView;

    /**
     * Children are stored by position: textView, textView1 and textView2 become firstView,
     * secondView and thirdView.
     */
    public MultiViewBinding(ViewGroup container, View textView, View textView1, View textView2, int mode) {
        this.mode = mode;
        this.container = container;
        this.firstView = textView;
        this.secondView = textView1;
        this.thirdView = textView2;
    }

    @Override
    public final View getRoot() {
        ViewGroup viewGroup = this.container;
        int i = mode;
        switch (i) {
            case 0:
                switch (i) {
                    case 0:
                        return (ConstraintLayout) viewGroup;
                    default:
                        return (ConstraintLayout) viewGroup;
                }
            case 1:
                switch (i) {
                    case 0:
                        return (ConstraintLayout) viewGroup;
                    default:
                        return (ConstraintLayout) viewGroup;
                }
            default:
                return (LinearLayout) viewGroup;
        }
    }

}
