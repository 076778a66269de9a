/*
 * Captures the camera's SurfaceQuirk entry once at construction; the field may be null.
 */
package app.compat;

import androidx.annotation.NonNull;
import androidx.camera.core.impl.Quirks;

import quirk.SurfaceQuirk;

public final class QuirkHolder {

    public final SurfaceQuirk quirks;

    public QuirkHolder(@NonNull Quirks cameraQuirks) {
        quirks = cameraQuirks.get(SurfaceQuirk.class);
    }

}
