/*
 * Camera permission callback for the picker fragment. Once permission is granted, it picks where
 * the photo will be written, stores that location in PickerConfig.cameraPath, and starts the
 * system image-capture activity with that location as its output. On Android Q and later with no
 * output directory configured, the target is a new MediaStore image row. Otherwise it is a file
 * shared through a FileProvider. On denial, the camera permission list is passed to the fragment.
 */
package picker;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import app.config.PickerConfig;
import app.permission.PermissionCallback;
import app.permission.PermissionConfig;
import app.text.Strings;
import app.tools.CameraFiles;
import app.tools.FileNames;
import app.tools.SdkVersions;

import com.google.android.gms.internal.measurement.d9_2;
import com.luck.picture.lib.service.ForegroundService;

import java.io.File;

public final class CameraCaptureHandler implements PermissionCallback {
    public final PermissionAwareFragment fragment;

    public CameraCaptureHandler(PermissionAwareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGranted() {
        PermissionAwareFragment host = fragment;
        if (!d9_2.E(host.getActivity())) {
            host.onStartCamera();
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // If no installed app handles IMAGE_CAPTURE, the method stops here without starting
            // anything or changing cameraPath.
            if (intent.resolveActivity(host.getActivity().getPackageManager()) != null) {
                host.getHostContext();
                String serviceName = ForegroundService.a;
                Context context = host.getHostContext();
                PickerConfig config = host.config;
                boolean empty = TextUtils.isEmpty(config.cameraFileName);
                String fallbackPath = "";
                String fileName;
                // An empty cameraFileName leaves fileName empty so that a generated name is used
                // later. keepCameraFileName keeps the name unchanged. Otherwise a millisecond
                // timestamp is prefixed, so "pic.jpg" becomes something like "123456_pic.jpg".
                if (empty) {
                    fileName = "";
                } else if (config.keepCameraFileName) {
                    fileName = config.cameraFileName;
                } else {
                    fileName = System.currentTimeMillis() + "_" + config.cameraFileName;
                }
                Uri uri;
                // The MediaStore route is used only when outputCameraDir is empty. A configured
                // directory always takes the file route below.
                if (SdkVersions.isAtLeastQ() && TextUtils.isEmpty(config.outputCameraDir)) {
                    // insert a media store entry for the photo
                    String mimeType = config.cameraMimeType;
                    Context applicationContext = context.getApplicationContext();
                    Uri[] uris = {null};
                    String externalStorageState = Environment.getExternalStorageState();
                    String dateTaken = Strings.valueOf(System.currentTimeMillis());
                    ContentValues values = new ContentValues(3);
                    if (TextUtils.isEmpty(fileName)) {
                        values.put("_display_name", FileNames.create("IMG_"));
                    } else if (fileName.lastIndexOf(".") == -1) {
                        values.put("_display_name", FileNames.create("IMG_"));
                    } else {
                        // The extension is removed from the display name, so "123456_pic.jpg" is
                        // stored as "123456_pic". A name without a dot gets a generated "IMG_"
                        // name instead.
                        values.put("_display_name", fileName.replaceAll(fileName.substring(fileName.lastIndexOf(".")), ""));
                    }
                    // A missing or video mime type becomes image/jpeg. Any other configured type
                    // is kept.
                    values.put("mime_type", TextUtils.isEmpty(mimeType) || mimeType.startsWith("video") ? "image/jpeg" : mimeType);
                    if (SdkVersions.isAtLeastQ()) {
                        values.put("datetaken", dateTaken);
                        values.put("relative_path", "DCIM/Camera");
                    }
                    // The row goes into the external images collection when storage is mounted,
                    // and into the internal one otherwise.
                    if (externalStorageState.equals("mounted")) {
                        uris[0] = applicationContext.getContentResolver()
                                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    } else {
                        uris[0] = applicationContext.getContentResolver()
                                .insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, values);
                    }
                    uri = uris[0];
                    // If the insert returns null, cameraPath is set to the empty fallback and the
                    // intent below is not launched.
                    config.cameraPath = uri != null ? uri.toString() : fallbackPath;
                } else {
                    // On this route cameraPath holds the absolute file path, while the camera app
                    // gets a content URI under the ".luckProvider" authority. getUriForFile throws
                    // if no provider with that authority covers the file.
                    File file = CameraFiles.create(context, 1, fileName, config.cameraSuffix, config.outputCameraDir);
                    config.cameraPath = file.getAbsolutePath();
                    uri = FileProvider.getUriForFile(context, context.getPackageName() + ".luckProvider", file);
                }
                if (uri != null) {
                    // "output" is MediaStore.EXTRA_OUTPUT, which asks the camera app to write the
                    // full image to this URI.
                    intent.putExtra("output", uri);
                    // 909 is the camera request code
                    host.startActivityForResult(intent, 909);
                }
            }
        }
    }

    @Override
    public final void onDenied() {
        String[] permissions = PermissionConfig.CAMERA;
        fragment.onPermissionsDenied(permissions);
    }
}
