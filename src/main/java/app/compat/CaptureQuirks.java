package app.compat;

import androidx.annotation.NonNull;
import androidx.camera.core.impl.Quirks;

import quirk.CameraLegacyQuirk;
import quirk.QuirkRegistry;
import quirk.ReflectionQuirk;

/**
 * Records whether the camera and device quirks this workaround depends on are present.
 */
public final class CaptureQuirks {

    /** {@code true} if {@link CameraLegacyQuirk} is in the given quirks. */
    public final boolean enabledByCamera;

    /**
     * True when the process-wide QuirkRegistry holds a ReflectionQuirk; unlike enabledByCamera,
     * this ignores the quirks passed in.
     */
    public final boolean hasLegacyQuirk;

    public CaptureQuirks(@NonNull Quirks cameraQuirks) {
        this.enabledByCamera = cameraQuirks.contains(CameraLegacyQuirk.class);
        QuirkRegistry quirkRegistry = QuirkRegistry.INSTANCE;
        ReflectionQuirk quirk = quirkRegistry.get(ReflectionQuirk.class);
        hasLegacyQuirk = (quirk != null);
    }
}
