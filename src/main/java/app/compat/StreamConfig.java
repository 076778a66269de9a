/*
 * Exposes two shared constants, a 320x240 size and a config holder, and looks up the registry's
 * StreamConfigData once per instance, which may be null.
 */
package app.compat;

import android.util.Size;

import config.ConfigHolder;

import quirk.QuirkRegistry;
import quirk.StreamConfigData;

public final class StreamConfig {

    /** Fixed 320x240 {@link Size}. */
    public static final Size PREVIEW_SIZE = new Size(320, 240);

    /** Shared config created with {@code false}. */
    public static final ConfigHolder DEFAULT_CONFIG = new ConfigHolder(false);

    public final StreamConfigData streamConfig;

    public StreamConfig() {
        QuirkRegistry quirkRegistry = QuirkRegistry.INSTANCE;
        streamConfig = quirkRegistry.get(StreamConfigData.class);
    }
}
