/*
 * Closes the folder popup on click; FolderPopupWindow sets it on its dimmed background.
 */
package app.picker.ui2;

import android.view.View;

public final class FolderPopupDismissClick implements View.OnClickListener {
    public final FolderPopupWindow popup;

    public FolderPopupDismissClick(FolderPopupWindow folderPopupWindow) {
        this.popup = folderPopupWindow;
    }

    @Override
    public final void onClick(View view) {
        this.popup.dismiss();
    }
}
