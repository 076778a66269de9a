/*
 * Keys events by their stringKey field, for the string-keyed KeyedStore.
 */
package app.events3;

import app.persist.PersistedEvent;

public final class StringKeyExtractor implements KeyedStore.KeyExtractor<String> {

    @Override
    public String extract(PersistedEvent event) {
        return event.stringKey;
    }
}
