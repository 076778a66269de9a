/*
 * A one-shot capture callback. On its first result it completes the completer with null, then
 * removes itself from the camera through h.
 */
package preview;

import androidx.camera.core.impl.k_2;
import androidx.camera.core.impl.s_2;
import androidx.camera.core.impl.x_2;

public final class PreviewRequestCallback extends k_2 {
    public final k3.b_2.a_2 completer;
    public final z.m_2 cameraInfo;

    public PreviewRequestCallback(k3.b_2.a_2 completer, z.m_2 cameraInfo) {
        this.completer = completer;
        this.cameraInfo = cameraInfo;
    }

    @Override
    public final void b(s_2 result) {
        completer.a(null);
        ((x_2) cameraInfo).h(this);
    }
}
