/*
 * Tracks the preview stream state and publishes it to live data. The current value is seeded from
 * the live data at construction. updateStreamState compares and assigns under the object's lock,
 * then logs and posts outside it.
 */
package preview;

import androidx.camera.core.impl.d1_2;
import androidx.camera.core.impl.x_2;
import androidx.camera.core.impl.y_2;
import androidx.lifecycle.h0_2;
import app.listeners.q0_2;

public final class StreamStateObserver implements d1_2<y_2.a_2> {
    public boolean released = false;
    public final x_2 cameraCallback;
    public final h0_2<PreviewView.StreamState> liveData;
    public final StreamController listener;
    public PreviewView.StreamState streamState;
    /**
     * Future for in-flight work. PreviewFutureCallback clears it on either outcome, and
     * closeSession cancels and clears it.
     */
    public d0.d_2 pendingFuture;

    public StreamStateObserver(x_2 cameraCallback, h0_2<PreviewView.StreamState> liveData, StreamController listener) {
        this.cameraCallback = cameraCallback;
        this.liveData = liveData;
        this.listener = listener;
        synchronized (this) {
            streamState = liveData.getValue();
        }
    }

    public final void updateStreamState(PreviewView.StreamState streamState) {
        synchronized (this) {
            // Repeating the current state, such as IDLE twice, returns before logging or posting.
            if (this.streamState.equals(streamState)) {
                return;
            }
            this.streamState = streamState;
        }
        q0_2.a("StreamStateObserver", "Update Preview stream state to " + streamState);
        liveData.postValue(streamState);
    }
}
