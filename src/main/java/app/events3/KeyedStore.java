/*
 * Keeps the latest event for each key, with the key taken from the event by a pluggable extractor.
 */
package app.events3;

import app.persist.PersistedEvent;

import java.util.concurrent.ConcurrentHashMap;

public final class KeyedStore<T> implements EventSink {

    public final KeyExtractor<T> keyExtractor;

    public final ConcurrentHashMap<T, PersistedEvent> entries;

    public KeyedStore(KeyExtractor<T> keyExtractor) {
        this.entries = new ConcurrentHashMap<>();
        this.keyExtractor = keyExtractor;
    }

    @Override
    public void accept(PersistedEvent event) {
        // An equal key replaces the earlier event. ConcurrentHashMap rejects a null key or a null
        // event with NullPointerException.
        entries.put(keyExtractor.extract(event), event);
    }

    public interface KeyExtractor<T> {
        T extract(PersistedEvent event);
    }
}
