/*
 * Shows a bottom sheet offering photo, video and cancel. Choosing photo or video prepares the
 * fragment wrapped in callback. It then passes PermissionConstants.permissions to PermissionHelper
 * together with a follow-up handler: CameraCaptureHandler for photo, FieldRendering for video.
 * Every click then dismisses the dialog. pendingDismiss starts true and is cleared only by a photo
 * or video choice made with a callback set. This lets onDismiss tell such a choice from any other
 * close and, for a camera-only picker, finish the selection.
 */
package app.picker.ui2;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brirevio.nomad.mobile.android.R;

import app.permission.PermissionConstants;
import app.permission.PermissionHelper;

import display.ScreenUtils;

import picker.CameraCaptureHandler;
import picker.FieldRendering;
import picker.FragmentCallbackWrapper;
import picker.FragmentListenerWrapper;
import picker.PermissionAwareFragment;

import listener.PictureCallback;

public class CameraSelectDialog extends DialogFragment implements View.OnClickListener {
    /**
     * onClick casts this to FragmentCallbackWrapper; when it is null, every click only dismisses
     * the dialog.
     */
    public PictureCallback callback;
    /**
     * Stays true unless photo or video is chosen while callback is set; onDismiss reads it.
     */
    public boolean pendingDismiss = true;
    /**
     * onDismiss casts this to FragmentListenerWrapper; when it is null, dismissal finishes
     * nothing.
     */
    public CameraSelectCallback selectListener;

    public interface CameraSelectCallback {
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        PictureCallback pictureCallback = this.callback;
        if (pictureCallback != null) {
            String[] strArr = PermissionConstants.permissions;
            // ps_tv_cancel matches neither branch, so it falls through to the dismiss below with
            // pendingDismiss still true.
            if (id == R.id.ps_tv_photo) {
                PermissionAwareFragment permissionAwareFragment = ((FragmentCallbackWrapper) pictureCallback).fragment;
                // getClass on config throws NullPointerException when config is null, so prepare
                // never runs without a config.
                permissionAwareFragment.config.getClass();
                permissionAwareFragment.prepare();
                permissionAwareFragment.config.getClass();
                PermissionHelper permissionHelper = PermissionHelper.getInstance();
                CameraCaptureHandler cameraCaptureHandler = new CameraCaptureHandler(permissionAwareFragment);
                permissionHelper.getClass();
                // The handler passed here is the only difference from the video branch below.
                PermissionHelper.requestPermissionsIfNeeded(permissionAwareFragment, strArr, cameraCaptureHandler);
                // Records that a choice was made, so onDismiss does not finish the picker.
                this.pendingDismiss = false;
            } else if (id == R.id.ps_tv_video) {
                PermissionAwareFragment permissionAwareFragment2 = ((FragmentCallbackWrapper) pictureCallback).fragment;
                permissionAwareFragment2.config.getClass();
                permissionAwareFragment2.prepare();
                permissionAwareFragment2.config.getClass();
                PermissionHelper permissionHelper2 = PermissionHelper.getInstance();
                FieldRendering fieldRendering = new FieldRendering(permissionAwareFragment2);
                permissionHelper2.getClass();
                PermissionHelper.requestPermissionsIfNeeded(permissionAwareFragment2, strArr, fieldRendering);
                this.pendingDismiss = false;
            }
        }
        // Runs for every click, including cancel and a null callback; allowing state loss keeps it
        // from throwing after the host has saved its state.
        dismissAllowingStateLoss();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (getDialog() != null) {
            // Feature 1 is Window.FEATURE_NO_TITLE, which must be requested before content is set,
            // so it happens here rather than in onStart.
            getDialog().requestWindowFeature(1);
            if (getDialog().getWindow() != null) {
                getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
        }
        return layoutInflater.inflate(R.layout.ps_dialog_camera_selected, viewGroup);
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        CameraSelectCallback cameraSelectCallback = this.selectListener;
        if (cameraSelectCallback != null) {
            boolean pending = this.pendingDismiss;
            // The cast throws ClassCastException for any other CameraSelectCallback
            // implementation.
            PermissionAwareFragment permissionAwareFragment = ((FragmentListenerWrapper) cameraSelectCallback).fragment;
            // Closed without picking photo or video: leave the picker as well.
            if (permissionAwareFragment.config.onlyCamera && pending) {
                permissionAwareFragment.finishSelection();
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Full screen width; height -2 is WRAP_CONTENT, so the sheet is only as tall as
                // its rows.
                window.setLayout(ScreenUtils.getScreenWidth(getContext()), -2);
                // Gravity 80 is Gravity.BOTTOM, which pins the sheet to the bottom edge.
                window.setGravity(80);
                window.setWindowAnimations(R.style.PictureThemeDialogFragmentAnim);
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        TextView textView = (TextView) view.findViewById(R.id.ps_tv_photo);
        TextView textView2 = (TextView) view.findViewById(R.id.ps_tv_video);
        TextView textView3 = (TextView) view.findViewById(R.id.ps_tv_cancel);
        // All three rows share this dialog's onClick, which tells them apart by view id.
        textView2.setOnClickListener(this);
        textView.setOnClickListener(this);
        textView3.setOnClickListener(this);
    }

    @Override
    public final void show(FragmentManager fragmentManager, String str) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Commits with state loss allowed, so showing after the host saved its state does not
        // throw as a plain commit would.
        fragmentTransaction.add(this, str);
        fragmentTransaction.commitAllowingStateLoss();
    }
}
