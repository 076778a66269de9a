/*
 * Holds a flag item's views in generic fields that two layout variants share, with mode recording
 * which constructor ran. getRoot returns rootView for either variant.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.brirevio.nomad.mobile.android.ui.Label;

import androidx.viewbinding.ViewBinding;

public final class FlagItemBinding implements ViewBinding {
    public final int mode;
    public final View rootView;

    public final View secondaryView;
    public final View tertiaryView;
    public final View labelView;
    public final TextView textView;

    /**
     * Mode 2 variant: the image view goes into labelView, and the three text views fill textView,
     * secondaryView and tertiaryView in argument order.
     */
    public FlagItemBinding(View rootView, TextView textView, TextView textView2, TextView textView3, AppCompatImageView appCompatImageView) {
        this.mode = 2;
        this.rootView = rootView;
        this.textView = textView;
        this.secondaryView = textView2;
        this.tertiaryView = textView3;
        this.labelView = appCompatImageView;
    }

    /**
     * Mode 0 variant: the two images fill secondaryView and tertiaryView, and the Label passed as
     * arrowImage is stored as labelView.
     */
    public FlagItemBinding(ConstraintLayout rootLayout, ImageView flagImage, ImageView flagSmallImage, TextView textView, Label arrowImage) {
        this.mode = 0;
        this.rootView = rootLayout;
        this.secondaryView = flagImage;
        this.tertiaryView = flagSmallImage;
        this.textView = textView;
        this.labelView = arrowImage;
    }

    @Override
    public final View getRoot() {
        View view = this.rootView;
        // Both arms of the conditional give the same view, so mode has no effect here.
        return mode == 0 ? view : view;
    }
}
