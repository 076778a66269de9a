/*
 * Click listener for a ResultSuccessCallback fragment that acts only when isCameraEnabled is set,
 * and then only calls getClass on config, throwing NullPointerException if config is null.
 */
package app.picker.ui;

import android.view.View;

public final class PreviewToggleListener implements View.OnClickListener {
    public final ResultSuccessCallback fragment;

    public PreviewToggleListener(ResultSuccessCallback fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ResultSuccessCallback resultSuccessCallback = this.fragment;
        if (resultSuccessCallback.isCameraEnabled) {
            resultSuccessCallback.config.getClass();
        }
    }
}
