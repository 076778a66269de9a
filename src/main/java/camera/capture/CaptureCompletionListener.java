/*
 * Implements the camera core's d_2.a_2 interface through its method a.
 */
package camera.capture;

import androidx.camera.core.d_2;

public final class CaptureCompletionListener implements d_2.a_2 {
    public final void a() {
        throw null;
    }
}
