package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import e6.a_2;

/**
 * Keeps only the root and the image; getRoot always returns the ConstraintLayout passed to the
 * constructor.
 */
public final class ImageLayoutBinding implements a_2 {
    public final ConstraintLayout rootLayout;

    public final AppCompatImageView imageView;

    public ImageLayoutBinding(ConstraintLayout rootLayout, View view, AppCompatImageView imageView, int mode) {
        this.rootLayout = rootLayout;
        this.imageView = imageView;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
