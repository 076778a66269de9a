/*
 * Result callback for picked LocalMedia that keeps a RequestUtils host and an isPreview flag, both
 * fixed at construction.
 */
package app.picker.ui;

import app.picker.callback.OnResultCallback;
import app.picker.model.LocalMedia;

public final class MediaSelectCallback implements OnResultCallback<LocalMedia> {
    public final RequestUtils host;
    public final boolean isPreview;

    public MediaSelectCallback(RequestUtils host, boolean isPreview) {
        this.host = host;
        this.isPreview = isPreview;
    }
}
