/*
 * Wraps a ConstraintLayout root and its LinearLayout content area. The constructor also takes
 * three text views but keeps only the root and the content layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class LinearContentBinding implements ViewBinding {
    public final View contentLayout;
    public final ConstraintLayout rootLayout;

    public LinearContentBinding(ConstraintLayout rootLayout, LinearLayout contentLayout, TextView categoryText, TextView labelText, TextView valueText) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
