/*
 * Confirms the picker selection on click, finishing the ResultSuccessCallback fragment with its
 * result only when config.selectedMedia holds at least one item.
 */
package app.picker.ui;

import android.view.View;

import app.version.VersionParser;

public final class SelectionConfirmListener implements View.OnClickListener {
    public final ResultSuccessCallback fragment;
    public final VersionParser target;

    public SelectionConfirmListener(ResultSuccessCallback fragment, VersionParser target) {
        this.fragment = fragment;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Throws NullPointerException when target is null, before anything else runs.
        target.getClass();
        ResultSuccessCallback resultSuccessCallback = this.fragment;
        int size = resultSuccessCallback.config.selectedMedia.size();
        int maxSelectCount = ResultSuccessCallback.MAX_SELECT_COUNT;
        boolean hasSelection = false;
        // For example, 0 selected items leave hasSelection false and the click does nothing, while
        // 3 items finish with the result.
        if (size > 0) {
            hasSelection = true;
        }
        resultSuccessCallback.config.getClass();
        if (hasSelection) {
            resultSuccessCallback.finishWithResult();
        }
    }
}
