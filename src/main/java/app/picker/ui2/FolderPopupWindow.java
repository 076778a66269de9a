/*
 * Shows a full-width dropdown that lists media folders from a FolderAdapter over a dimmed
 * background. setFolders replaces the adapter's list and sizes the RecyclerView. showAsDropDown
 * opens only when there are folders; it rotates the title arrow, fades the background in and marks
 * the folders that hold selected items. dismiss hides the background at once and rotates the arrow
 * back. It then posts the real PopupWindow dismissal to rootViewBg's message queue, and
 * isDismissing blocks repeat calls until that posted step runs.
 */
package app.picker.ui2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.brirevio.nomad.mobile.android.R;
import com.luck.picture.lib.decoration.WrapContentLinearLayoutManager;

import display.ScreenUtils;

import app.picker.ui.FolderPopupListener;
import app.picker.ui.PickerFragment;

import adapter.FolderAdapter;

import config.PickerModel;

import entity.FolderItem;
import entity.MediaItem;

import coroutines.ViewFinder;

import java.util.ArrayList;
import java.util.List;

public final class FolderPopupWindow extends PopupWindow {
    public final FolderAdapter adapter;
    public final RecyclerView folderList;
    public FolderPopupCallback listener;
    public final PickerModel picker;
    public final int popupHeight;
    public final View rootViewBg;
    /**
     * Set by dismiss and cleared by the posted runnable or by showAsDropDown; dismiss calls made
     * in between return early.
     */
    public boolean isDismissing = false;

    public interface FolderPopupCallback {
    }

    public FolderPopupWindow(Context context, PickerModel pickerModel) {
        this.picker = pickerModel;
        setContentView(LayoutInflater.from(context).inflate(R.layout.ps_window_folder, null));
        // -1 is MATCH_PARENT for the width; -2 is WRAP_CONTENT for the height.
        setWidth(-1);
        setHeight(-2);
        setAnimationStyle(R.style.PictureThemeWindowStyle);
        setFocusable(true);
        // Together with focusable, this lets a touch outside the window close it.
        setOutsideTouchable(true);
        update();
        // Height cap for long folder lists, at 60% of screen height and truncated; a 2000 px
        // screen gives 1200.
        this.popupHeight = (int) (ScreenUtils.getScreenHeight(context) * 0.6d);
        this.folderList = (RecyclerView) getContentView().findViewById(R.id.folder_list);
        this.rootViewBg = getContentView().findViewById(R.id.rootViewBg);
        this.folderList.setLayoutManager(new WrapContentLinearLayoutManager());
        FolderAdapter folderAdapter = new FolderAdapter(pickerModel);
        this.adapter = folderAdapter;
        this.folderList.setAdapter(folderAdapter);
        // Tapping the dim layer goes through the animated dismiss below.
        this.rootViewBg.setOnClickListener(new FolderPopupDismissClick(this));
        getContentView().findViewById(R.id.rootView).setOnClickListener(new EmptyClickListener());
    }

    /**
     * Reaches the PopupWindow dismissal directly, bypassing this class's dismiss override; the
     * runnable posted by dismiss calls it.
     */
    public static void dismissWithoutAnimation(FolderPopupWindow folderPopupWindow) {
        folderPopupWindow.superDismiss();
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void setFolders(List<FolderItem> list) {
        // Copies the list so later changes to the caller's list do not reach the adapter. After
        // the copy all rows are refreshed and the height is set: 9 folders take popupHeight, while
        // 8 or fewer wrap their content.
        FolderAdapter folderAdapter = this.adapter;
        folderAdapter.getClass();
        folderAdapter.folders = new ArrayList<>(list);
        this.adapter.notifyDataSetChanged();
        // Long lists are capped at the popup height, short ones wrap their content.
        this.folderList.getLayoutParams().height = list.size() > 8 ? this.popupHeight : -2;
    }

    /**
     * Returns null when the adapter has no folders, otherwise the first one.
     */
    public final FolderItem getFirstFolder() {
        if (this.adapter.getFolders().size() <= 0 || this.adapter.getFolders().size() <= 0) {
            return null;
        }
        return (FolderItem) this.adapter.getFolders().get(0);
    }

    @Override
    public final void dismiss() {
        // A dismissal is already posted and has not run yet, so this call is ignored.
        if (this.isDismissing) {
            return;
        }
        // Hides the dim layer at once, without the fade used when showing.
        this.rootViewBg.setAlpha(0.0f);
        // The cast throws unless listener is a FolderPopupListener; false rotates the title arrow
        // back.
        if (this.listener != null) {
            FolderPopupListener folderPopupListener = (FolderPopupListener) this.listener;
            folderPopupListener.getClass();
            Object obj = PickerFragment.fragmentTag;
            ViewFinder.rotateArrow(folderPopupListener.fragment.titleBar.getImageArrow(), false);
        }
        this.isDismissing = true;
        // The real dismissal runs later from rootViewBg's message queue, not inside this call; it
        // then clears isDismissing.
        this.rootViewBg.post(new Runnable() {
            @Override
            public final void run() {
                FolderPopupWindow folderPopupWindow = FolderPopupWindow.this;
                FolderPopupWindow.dismissWithoutAnimation(folderPopupWindow);
                folderPopupWindow.isDismissing = false;
            }
        });
    }

    @Override
    public final void showAsDropDown(View view) {
        this.adapter.getFolders();
        // With no folders the popup is not shown and no state changes.
        if (this.adapter.getFolders().size() == 0) {
            return;
        }
        super.showAsDropDown(view);
        // Clears leftover dismiss state so a later dismiss is not ignored.
        this.isDismissing = false;
        if (this.listener != null) {
            FolderPopupListener folderPopupListener = (FolderPopupListener) this.listener;
            Object obj = PickerFragment.fragmentTag;
            ViewFinder.rotateArrow(folderPopupListener.fragment.titleBar.getImageArrow(), true);
        }
        // A 250 ms fade-in after a 250 ms delay, undoing the instant alpha 0 that dismiss sets.
        this.rootViewBg.animate().alpha(1.0f).setDuration(250L).setStartDelay(250L).start();
        // Mark every folder that holds a selected item, and the folder with id -1.
        List<FolderItem> c = this.adapter.getFolders();
        for (int i = 0; i < c.size(); i++) {
            FolderItem folderItem = c.get(i);
            folderItem.checked = false;
            this.adapter.notifyItemChanged(i);
            // Stops at the first match. Because the bucketId -1 test only runs inside this loop,
            // that folder is checked only when the selection is non-empty.
            for (int i2 = 0; i2 < this.picker.selectedList.size(); i2++) {
                if (TextUtils.equals(folderItem.getName(), ((MediaItem) this.picker.getSelectedList().get(i2)).bucketName) || folderItem.bucketId == -1) {
                    folderItem.checked = true;
                    this.adapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    /**
     * Calls PopupWindow.dismiss directly, skipping the override above.
     */
    private void superDismiss() {
        super.dismiss();
    }
}
