/*
 * Adapts session opening to an async transform step. It captures a camera device, an output
 * config, a surface list and a session factory, and when the preceding future completes it opens a
 * capture session with them and returns that session's future.
 */
package app.compat;

import android.hardware.camera2.CameraDevice;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import camera2.CaptureSessionImpl;
import app.dispatch.MultiCallbackAdapter;

import concurrent.ListenableFuture;

import futures.Transformer;

import outputs.OutputConfig;

public final class CaptureSessionFunction implements Transformer {
    public final CameraDevice device;
    public final OutputConfig outputConfig;
    public final List outputSurfaces;
    public final CaptureSessionHelper.Listener sessionFactory;

    public CaptureSessionFunction(@NonNull MultiCallbackAdapter sessionFactory,
                                  @NonNull CameraDevice cameraDevice,
                                  @NonNull OutputConfig outputConfig,
                                  @NonNull List outputSurfaces) {
        this.sessionFactory = sessionFactory;
        this.device = cameraDevice;
        this.outputConfig = outputConfig;
        this.outputSurfaces = outputSurfaces;
    }

    @Override
    @NonNull
    public ListenableFuture apply(@Nullable Object v) {
        // The incoming value is ignored. The first cast holds because the constructor accepts only
        // a MultiCallbackAdapter, and its target must be a CaptureSessionImpl or the second cast
        // throws.
        return (ListenableFuture)CaptureSessionImpl.open(
                (CaptureSessionImpl) ((MultiCallbackAdapter)this.sessionFactory).target, this.device, this.outputConfig, this.outputSurfaces);
    }
}
