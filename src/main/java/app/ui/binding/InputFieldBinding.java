/*
 * Keeps an input field view and its container for several layout variants, with the caller
 * selecting mode.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;

public final class InputFieldBinding implements ViewBinding {
    // Layout variant this binding was built for; decides the root's type.
    public final int mode;
    public final View contentView;

    public final View inputView;

    /**
     * spinner is accepted but not stored; fieldText becomes inputView.
     */
    public InputFieldBinding(View inputContainer, View spinner, View fieldText, int mode) {
        this.mode = mode;
        this.contentView = inputContainer;
        this.inputView = fieldText;
    }

    @Override
    public final View getRoot() {
        View view = this.contentView;
        int i = mode;
        // Modes 0 and 1 cast the container to ConstraintLayout, mode 2 returns it unchanged, and
        // any other mode casts it to TextInputLayout. If the container's class does not match the
        // mode, ClassCastException is thrown. Example: mode 3 with a TextInputLayout container
        // returns that same object.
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
            case 2:
                break;
            default:
                view = (TextInputLayout) view;
                break;
        }
        return view;
    }
}
