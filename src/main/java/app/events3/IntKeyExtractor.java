/*
 * Keys events by their intKey field, for the integer-keyed KeyedStore.
 */
package app.events3;

import app.persist.PersistedEvent;

public final class IntKeyExtractor implements KeyedStore.KeyExtractor<Integer> {

    @Override
    public Integer extract(PersistedEvent event) {
        return event.intKey;
    }
}
