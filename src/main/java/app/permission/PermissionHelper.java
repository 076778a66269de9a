/*
 * Checks and requests Android runtime permissions. hasPermissions compares each permission's
 * result from v3.a_2.a with PERMISSION_GRANTED. hasPermissionForType maps a media item type to the
 * permissions used by the running Android version. requestPermissionsIfNeeded collects the
 * permissions not yet granted. For a PermissionAwareFragment, it stores the callback on the
 * fragment and asks the fragment to request them, or calls onGranted at once when none are
 * missing.
 */
package app.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.internal.measurement.d9_2;

import java.util.ArrayList;
import java.util.List;

import picker.PermissionAwareFragment;

public final class PermissionHelper {
    public static PermissionHelper instance;

    public static boolean hasPermissions(Context context, String[] permissions) {
        // A null array counts as granted, and so does an empty one; the loop returns false at the
        // first permission not granted.
        if (permissions != null) {
            for (String permission : permissions) {
                if (v3.a_2.a(context.getApplicationContext(), permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    public static PermissionHelper getInstance() {
        if (instance == null) {
            synchronized (PermissionHelper.class) {
                // Checked again inside the lock, so two threads arriving together create only one
                // instance.
                if (instance == null) {
                    instance = new PermissionHelper();
                }
            }
        }
        return instance;
    }

    public static boolean hasPermissionForType(int itemType, Context context) {
        // From Android 13 (TIRAMISU), reads use the per-media READ_MEDIA permissions; older
        // versions check READ_EXTERNAL_STORAGE for every type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (itemType == 1) {
                return hasPermissions(context, new String[]{Manifest.permission.READ_MEDIA_IMAGES});

            } else if (itemType == 2) {
                return hasPermissions(context, new String[]{Manifest.permission.READ_MEDIA_VIDEO});

            } else if (itemType == 3) {
                return hasPermissions(context, new String[]{Manifest.permission.READ_MEDIA_AUDIO});
            } else {
                return hasPermissions(context, new String[]{Manifest.permission.READ_MEDIA_IMAGES}) && hasPermissions(context, new String[]{Manifest.permission.READ_MEDIA_VIDEO});
            }
        } else {
            return hasPermissions(context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
        }
    }

    public static void requestPermissionsIfNeeded(Fragment fragment, String[] permissions, PermissionCallback callback) {

        List<String[]> permissionGroup = new ArrayList<>();

        // The array is wrapped in a one-element list, which the nested loop below walks.
        permissionGroup.add(permissions);

        // Returns without calling the callback when d9_2.E reports true for the fragment's
        // activity.
        if (d9_2.E(fragment.getActivity())) {
            return;
        }
        // A fragment of any other type gets neither a request nor a callback.
        if (fragment instanceof PermissionAwareFragment) {
            FragmentActivity activity = fragment.getActivity();

            final List<String> permissionList = new ArrayList<>();

            for (String[] requestPermissions : permissionGroup) {
                // Example: given CAMERA and RECORD_AUDIO with only CAMERA granted, permissionList
                // ends up holding just RECORD_AUDIO.
                for (String permission : requestPermissions) {
                    if (v3.a_2.a(activity, permission)
                            != PackageManager.PERMISSION_GRANTED) {
                        permissionList.add(permission);
                    }
                }
            }

            if (permissionList.size() > 0) {
                PermissionAwareFragment permissionAwareFragment = (PermissionAwareFragment) fragment;
                // Stored on the fragment before the request is made, replacing any earlier
                // callback; the request code is fixed at 10086.
                permissionAwareFragment.permissionCallback = callback;
                final int requestId = 10086;

                String[] permissionsResult = new String[permissionList.size()];
                permissionList.toArray(permissionsResult);
                fragment.requestPermissions(permissionsResult, requestId);
            } else {
                // Nothing is missing, so onGranted runs synchronously and requestPermissions is
                // never called.
                callback.onGranted();
            }
        }
    }
}
