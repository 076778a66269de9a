/*
 * Reads three quirk flags at construction, one from the camera quirks and two from the capture
 * quirks, and uses them to decide whether a surface list is closed in bulk.
 */
package app.compat;

import androidx.annotation.NonNull;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.Quirks;

import java.util.List;

import listeners.Logger;

import quirk.CameraQuirk;
import quirk.DeferredQuirk;
import quirk.SurfaceCloseQuirk;

/**
 * Closes DeferrableSurfaces when any of the related quirks is present.
 */
public final class SurfaceForceClose {

    public final boolean forceClose;
    public final boolean hasDeferredQuirk;
    public final boolean activateClose;

    public SurfaceForceClose(@NonNull Quirks captureQuirks, @NonNull Quirks cameraQuirks) {

        forceClose = cameraQuirks.contains(CameraQuirk.class);
        hasDeferredQuirk = captureQuirks.contains(DeferredQuirk.class);
        activateClose = captureQuirks.contains(SurfaceCloseQuirk.class);
    }

    /**
     * Force close DeferrableSurface
     */
    public final void forceCloseSurfaces(List<DeferrableSurface> surfaces) {
        // A null list is skipped even when a flag is set; an empty list closes nothing but still
        // logs.
        if ((forceClose || hasDeferredQuirk || activateClose) && surfaces != null) {
            for (DeferrableSurface surface : surfaces) {
                surface.close();
            }
            Logger.log("ForceCloseDeferrableSurface", "deferrableSurface closed");
        }
    }
}
