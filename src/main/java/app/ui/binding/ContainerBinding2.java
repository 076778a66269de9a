/*
 * Holds an image view and a text view together with their container, for two layout variants whose
 * roots differ in type. The caller passes mode. getRoot casts the stored container to
 * ConstraintLayout when mode is 0 and to LinearLayout for any other value. The container therefore
 * has to match the mode, or the cast throws ClassCastException.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ContainerBinding2 implements ViewBinding {
    public final ViewGroup container;

    // Layout variant this binding was built for; decides the root's type.
    public final int mode;

    public final ImageView imageView;
    public final TextView textView;

    public ContainerBinding2(ViewGroup container, ImageView imageView, TextView textView, int mode) {
        this.mode = mode;
        this.container = container;
        this.imageView = imageView;
        this.textView = textView;
    }

    @Override
    public final View getRoot() {
        switch (this.mode) {
            case 0:
                return (ConstraintLayout) container;
            default:
                return (LinearLayout) container;
        }
    }
}
