/*
 * Keeps entries in access order (the third constructor argument is true) and drops the least
 * recently used one once a put pushes size past the holder's maxSize.
 */
package app.cache;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LruCache extends LinkedHashMap<Object, Object> {

    public final PatternCache.LruHolder config;

    public LruCache(PatternCache.LruHolder config, int capacity) {
        super(capacity, 0.75f, true);
        this.config = config;
    }

    @Override
    public final boolean removeEldestEntry(Map.Entry<Object, Object> eldest) {
        return this.size() > config.maxSize;
    }
}
