/*
 * Holds one static Registry, shared across the process through the cache field.
 */
package media;

import registry.Registry;

public final class MediaCacheHolder {

    public static final Registry<android.support.v4.media.a_2> cache = new Registry<>();
}
