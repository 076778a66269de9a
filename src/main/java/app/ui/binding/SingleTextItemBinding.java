/*
 * Holds a list row's two views, the ConstraintLayout root and its TextView, so code that has this
 * binding reaches them without looking them up.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class SingleTextItemBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;

    public final TextView textView;

    /**
     * mode is not stored, so getRoot returns rootLayout whatever value is passed.
     */
    public SingleTextItemBinding(ConstraintLayout rootLayout, TextView textView, int mode) {
        this.rootLayout = rootLayout;
        this.textView = textView;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
