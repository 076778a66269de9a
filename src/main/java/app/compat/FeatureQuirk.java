package app.compat;

import androidx.annotation.NonNull;
import androidx.camera.core.impl.Quirks;

import quirk.FeatureSupport;

/**
 * Records whether the {@link FeatureSupport} quirk is present.
 */
public final class FeatureQuirk {
    public final boolean supportsFeature;

    public FeatureQuirk(@NonNull Quirks cameraQuirks) {
        // Read once at construction from the camera quirks passed in.
        supportsFeature = cameraQuirks.contains(FeatureSupport.class);
    }
}
