package app.compat;

import quirk.AeModeData;
import quirk.QuirkRegistry;

/**
 * Holds the device's {@link AeModeData} quirk, if present.
 */
public final class QuirkSettings {

    /**
     * Null when the registry holds no AeModeData; read once at construction.
     */
    public final AeModeData quirkSettings;

    public QuirkSettings() {
        QuirkRegistry quirkRegistry = QuirkRegistry.INSTANCE;
        quirkSettings = quirkRegistry.get(AeModeData.class);
    }
}
