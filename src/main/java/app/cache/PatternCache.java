/*
 * Caches compiled regex Patterns by their source string in an LRU map limited to 100 entries.
 * Reads and writes lock the shared holder, but the pattern is compiled outside the lock.
 */
package app.cache;

import java.util.regex.Pattern;

public final class PatternCache {

    public final PatternCache.LruHolder<String, Pattern> cache;

    public PatternCache() {
        LruHolder<String, Pattern> holder = new LruHolder<>();
        holder.maxSize = 100;
        // Initial capacity 134 at load factor 0.75 gives about 100 slots, so the table need not
        // grow to reach the 100-entry limit.
        holder.map = new LruCache(holder, 134);
        this.cache = holder;
    }

    public final Pattern getPattern(String key) {
        LruHolder<String, Pattern> holder = this.cache;
        Object cached;
        synchronized(holder) {
            cached = holder.map.get(key);
        }
        Pattern pattern = (Pattern) cached;
        if (pattern == null) {
            pattern = Pattern.compile(key);
            synchronized(holder) {
                holder.map.put(key, pattern);
            }
        }
        return pattern;
    }

    public final static class LruHolder<K, V> {

        public int maxSize;
        public LruCache map;
    }
}
