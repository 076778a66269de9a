/*
 * Holds references to a layout rooted in a ConstraintLayout and returns that root through the
 * ViewBinding contract. The only constructor keeps the barrier and two of the four text views it
 * receives. It also fixes mode at 1, so getRoot takes its default branch and returns rootLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class BarrierLayoutBinding implements ViewBinding {
    // Layout variant this binding was built for; decides the root view.
    public final int mode;
    public final ConstraintLayout rootLayout;

    public final View barrier;
    public final TextView labelText;
    public final View valueText;

    /**
     * The textView and textView2 arguments are not stored; labelText and valueText are the text
     * views the binding keeps.
     */
    public BarrierLayoutBinding(ConstraintLayout rootLayout, Barrier barrier, TextView textView, TextView labelText, TextView textView2, TextView valueText) {
        this.mode = 1;
        this.rootLayout = rootLayout;
        this.barrier = barrier;
        this.labelText = labelText;
        this.valueText = valueText;
    }

    @Override
    public final View getRoot() {
        switch (this.mode) {
            case 0:
                return (FrameLayout) barrier;
            default:
                return rootLayout;
        }
    }

}
