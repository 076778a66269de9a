/*
 * Declares submit and abort operations for capture requests, both throwing ImageCaptureException;
 * submitRequest returns a j_2.
 */
package camera.capture;

import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.j_2;

public final class CaptureController {

    public final j_2 submitRequest(CaptureRequest captureRequest) throws ImageCaptureException {
        throw null;
    }

    public final void abortRequest(CaptureRequest captureRequest) throws ImageCaptureException {
        throw null;
    }

    /**
     * Each concrete request supplies its CaptureConfig, which ResultConsumer reads.
     */
    public abstract static class CaptureRequest {
        public abstract CaptureConfig getCaptureConfig();
    }
}
