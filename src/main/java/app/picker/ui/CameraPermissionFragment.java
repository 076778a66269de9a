/*
 * Drives a camera capture from an empty layout. On first creation it opens the camera directly on
 * Android Q and later, or asks for storage permission first on older versions. Permission answers
 * reach either the callback set up in onViewCreated or onPermissionsResult, which opens the camera
 * or shows a toast and cancels. Captured media arrives in onMediaResult, which finishes with a
 * result or cancels, and a cancelled camera activity also cancels.
 */
package app.picker.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.permission.PermissionCallback;
import app.permission.PermissionHelper;
import app.permission.PermissionStore;
import app.util.SdkUtils;
import app.util.ToastUtils;
import app.picker.model.MediaEntity;

import com.brirevio.nomad.mobile.android.R;

import picker.PermissionAwareFragment;

public class CameraPermissionFragment extends PermissionAwareFragment {
    @Override
    public final int getLayoutId() {
        return R.layout.ps_empty;
    }

    @Override
    public final void onMediaResult(MediaEntity mediaEntity) {
        // findPosition must return 0 for the media to be delivered; any other value cancels
        // instead.
        if (findPosition(mediaEntity, false) == 0) {
            finishWithResult();
        } else {
            finishWithCancel();
        }
    }

    @Override
    public final void onPermissionsResult(String[] permissions) {
        resetState();
        config.getClass();
        boolean hasCamera = PermissionHelper.hasPermissions(getContext(), new String[]{"android.permission.CAMERA"});
        // Before Android Q the storage permission decides; from Q on the camera permission does
        if (!SdkUtils.isAndroidQ() ? PermissionHelper.hasPermissions(getContext(), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}) : hasCamera) {
            openCamera();
        } else {
            // The camera toast takes priority: before Q with camera and storage both denied only
            // ps_camera shows, while with camera granted and storage denied ps_jurisdiction shows.
            if (!PermissionHelper.hasPermissions(getContext(), new String[]{"android.permission.CAMERA"})) {
                ToastUtils.show(getContext(), getString(R.string.ps_camera));
            } else if (!PermissionHelper.hasPermissions(getContext(), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})) {
                ToastUtils.show(getContext(), getString(R.string.ps_jurisdiction));
            }
            finishWithCancel();
        }
        // Cleared on both branches, after the decision, so no pending list outlives this result.
        PermissionStore.pendingPermissions = new String[0];
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 0 is Activity.RESULT_CANCELED; any other result code is left to the superclass handling.
        if (resultCode == 0) {
            finishWithCancel();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Only on first creation: a restored fragment has a non-null bundle and neither reopens
        // the camera nor asks again.
        if (bundle == null) {
            // From Q on, no permission is requested here before the camera opens.
            if (SdkUtils.isAndroidQ()) {
                openCamera();
                return;
            }
            final String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
            PermissionHelper.getInstance();
            // The callback captures this array so a denial retries with exactly the same
            // permission list.
            PermissionHelper.requestPermissionsIfNeeded(this, permissions, new PermissionCallback() {
                @Override // app.permission.PermissionCallback
                public final void onGranted() {
                    CameraPermissionFragment.this.openCamera();
                }

                @Override // app.permission.PermissionCallback
                public final void onDenied() {
                    CameraPermissionFragment.this.requestPermissionsAgain(permissions);
                }
            });
        }
    }
}
