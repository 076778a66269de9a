/*
 * Handles the title bar back press for a ResultSuccessCallback fragment, choosing from three flags
 * among confirming, opening preview and closing the picker.
 */
package app.picker.ui;

import com.luck.picture.lib.widget.TitleBar;

public final class TitleBarBackListener extends TitleBar.OnTitleBarListener {
    public final ResultSuccessCallback fragment;

    public TitleBarBackListener(ResultSuccessCallback fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onBackPressed() {
        ResultSuccessCallback resultSuccessCallback = this.fragment;
        // Trace: preview-only with single select confirms; preview-only with multi select opens
        // preview; otherwise single select with preview disabled confirms, and every other case
        // closes the picker.
        if (resultSuccessCallback.isPreviewOnly) {
            if (resultSuccessCallback.config.isSingleSelect) {
                resultSuccessCallback.confirmCallback.onConfirm();
            } else {
                resultSuccessCallback.openPreview();
            }
        } else if (!resultSuccessCallback.isPreviewEnabled && resultSuccessCallback.config.isSingleSelect) {
            resultSuccessCallback.confirmCallback.onConfirm();
        } else {
            resultSuccessCallback.finishPicker();
        }
    }
}
