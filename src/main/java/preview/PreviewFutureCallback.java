/*
 * Handles the outcome of a StreamStateObserver's pending future. Both outcomes clear
 * pendingFuture. A failure also unregisters every collected k_2 from the camera and empties the
 * list, so a second failure removes nothing.
 */
package preview;

import androidx.camera.core.impl.k_2;
import androidx.camera.core.impl.x_2;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PreviewFutureCallback implements d0.c_2 {
    public final StreamStateObserver owner;
    public final List callbacks;
    public final z.m_2 cameraInfo;

    /**
     * The list is kept by reference, so entries the caller adds after construction are also
     * removed on failure.
     */
    public PreviewFutureCallback(StreamStateObserver streamStateObserver, ArrayList arrayList, x_2 camera) {
        owner = streamStateObserver;
        callbacks = arrayList;
        cameraInfo = camera;
    }

    @Override
    public final void onFailure(Throwable th) {
        owner.pendingFuture = null;
        List list = callbacks;
        if (!list.isEmpty()) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                ((x_2) cameraInfo).h((k_2) it.next());
            }
            list.clear();
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        Void unused = (Void) obj;
        owner.pendingFuture = null;
    }
}
