/*
 * Inflates layout_image and binds its root ConstraintLayout together with the AppCompatImageView
 * iv_image.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.brirevio.nomad.mobile.android.R;

public final class ImageLayoutBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;

    public final AppCompatImageView imageView;

    /**
     * The view and mode arguments are accepted but not stored.
     */
    public ImageLayoutBinding(ConstraintLayout rootLayout, View view, AppCompatImageView imageView, int mode) {
        this.rootLayout = rootLayout;
        this.imageView = imageView;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }

    public static ImageLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflate call itself does not attach the view; attachToParent decides whether the
        // root is added to parent afterwards.
        View root = inflater.inflate(R.layout.layout_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // If iv_image is missing, findViewById returns null and imageView is left null without an
        // exception.
        return new ImageLayoutBinding((ConstraintLayout) root, root, root.findViewById(R.id.iv_image), 0);
    }
}
