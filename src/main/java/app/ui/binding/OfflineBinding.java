/*
 * Binds the offline screen's retry button, title and content text. bind() looks up pb_retry,
 * tv_offline_content and tv_offline_title in that order. It then calls the constructor that takes
 * a PrimaryButton first, which sets mode to 1. The other constructor sets mode to 0 and accepts
 * any view as the retry button. A missing child ends in a NullPointerException naming its
 * resource.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.brirevio.nomad.mobile.android.R;
import com.brirevio.nomad.mobile.android.ui.PrimaryButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OfflineBinding implements ViewBinding {
    /**
     * Records which constructor ran; getRoot ignores it and always returns rootLayout.
     */
    public final int mode;
    public final ConstraintLayout rootLayout;

    public final TextView contentText;
    public final TextView titleText;
    public final View retryButton;

    public OfflineBinding(ConstraintLayout rootLayout, TextView contentText, TextView titleText, View retryButton) {
        this.mode = 0;
        this.rootLayout = rootLayout;
        this.contentText = contentText;
        this.titleText = titleText;
        this.retryButton = retryButton;
    }

    /**
     * The parameter order differs from the mode 0 constructor: the button comes first, then the
     * content text and the title text.
     */
    public OfflineBinding(ConstraintLayout rootLayout, PrimaryButton retryButton, TextView contentText, TextView titleText) {
        this.mode = 1;
        this.rootLayout = rootLayout;
        this.retryButton = retryButton;
        this.contentText = contentText;
        this.titleText = titleText;
    }

    public static OfflineBinding bind(View rootView) {
        int id;
        // Checks stop at the first missing ID, so if all three are absent, only pb_retry appears
        // in the message.
        missingId: {
            PrimaryButton pbRetry = (PrimaryButton) ViewBindings.findChildViewById(rootView, R.id.pb_retry);
            if (pbRetry == null) {
                id = R.id.pb_retry;
                break missingId;
            }

            TextView tvOfflineContent = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_offline_content);
            if (tvOfflineContent == null) {
                id = R.id.tv_offline_content;
                break missingId;
            }

            TextView tvOfflineTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_offline_title);
            if (tvOfflineTitle == null) {
                id = R.id.tv_offline_title;
                break missingId;
            }

            // tvOfflineContent becomes contentText and tvOfflineTitle becomes titleText; getting
            // these two in the wrong order would swap the labels on screen.
            return new OfflineBinding((ConstraintLayout) rootView, pbRetry, tvOfflineContent, tvOfflineTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
