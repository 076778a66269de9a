/*
 * Tracks one in-flight capture through a completer that a capture callback resolves or cancels.
 * When the camera has CaptureCompleteQuirk, the constructor builds initFuture from a Tick bound to
 * this helper; otherwise initFuture is already done. The static createSession waits on every
 * output config's surface future and then opens a capture session through CaptureSessionFunction.
 */
package app.compat;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;

import androidx.activity.s_2;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.impl.Quirks;

import java.util.ArrayList;
import java.util.List;

import callbacks.FutureAdapter;

import app.dispatch.MultiCallbackAdapter;
import camera2.OutputConfigImpl;
import camera2.Tick;

import concurrent.ListenableFuture;

import futures.FutureChain;
import futures.Futures;
import futures.ListFuture;

import outputs.OutputConfig;

import quirk.CaptureCompleteQuirk;

public final class CaptureSessionHelper {

    public final Object lock = new Object();

    /**
     * Resolved with null or cancelled by captureCallback, which then clears it, so these callbacks
     * never act twice on the same completer.
     */
    @Nullable
    public FutureAdapter.Completer<Void> pendingCapture;

    /**
     * Resolved through {@link Tick} when the quirk is present, otherwise already completed.
     */
    @NonNull
    public final ListenableFuture<Void> initFuture;
    /**
     * {@code true} if the {@link CaptureCompleteQuirk} is present.
     */
    public final boolean quirkEnabled;
    public boolean active = false;

    /** Completes or cancels {@link #pendingCapture} from capture events. */
    public final CameraCaptureSession.CaptureCallback captureCallback =
            new CameraCaptureSession.CaptureCallback() {
                @Override
                public void onCaptureStarted(
                        @NonNull CameraCaptureSession session,
                        @NonNull CaptureRequest request,
                        long timestamp,
                        long frameNumber) {
                    // The first capture start after a completer is set resolves it with null;
                    // later starts see null and do nothing.
                    if (pendingCapture != null) {
                        pendingCapture.set(null);
                        pendingCapture = null;
                    }
                }

                @Override
                public void onCaptureSequenceAborted(
                        @NonNull CameraCaptureSession session, int sequenceId) {
                    if (pendingCapture != null) {
                        // Cancel the pending future and drop the completer's references.
                        pendingCapture.attemptedSetting = true;
                        FutureAdapter.SafeFuture future = pendingCapture.future;
                        // References are dropped only when the cancel succeeds, but pendingCapture
                        // itself is cleared either way.
                        if (future != null && future.delegate.cancel(true)) {
                            pendingCapture.tag = null;
                            pendingCapture.future = null;
                            pendingCapture.cancellationFuture = null;
                        }
                        pendingCapture = null;
                    }
                }
            };

    public CaptureSessionHelper(@NonNull Quirks cameraQuirks) {
        this.quirkEnabled = cameraQuirks.contains(CaptureCompleteQuirk.class);
        if (quirkEnabled) {
            initFuture = FutureAdapter.getFuture(new Tick(this, 1));
        } else {
            // Without the quirk, anything waiting on initFuture proceeds at once.
            initFuture = Futures.immediateFuture(null);
        }
    }

    /**
     * Type of the session factory held by {@link CaptureSessionFunction}.
     */
    public interface Listener {
    }

    public static FutureChain createSession(@NonNull CameraDevice cameraDevice, @NonNull OutputConfig outputConfig, @NonNull MultiCallbackAdapter sessionFactory, @NonNull List outputSurfaces, @NonNull ArrayList<OutputConfigImpl> outputConfigs) {

        List<ListenableFuture> surfaceList = new ArrayList<>();

        // outputSurfaces is passed through unchanged; only outputConfigs supplies the futures that
        // are waited on.
        for (OutputConfigImpl deferrableSurface : outputConfigs) {
            surfaceList.add(deferrableSurface.getSurfaceFuture());
        }

        // The surface futures are gathered into one list future, and the session is opened only
        // after that resolves, using the executor from s_2.n().
        return (FutureChain) Futures.transformAsync(FutureChain.from(new ListFuture<>(new ArrayList<>(surfaceList), false, s_2.n())), new CaptureSessionFunction(sessionFactory, cameraDevice, outputConfig, outputSurfaces), s_2.n());
    }
}
