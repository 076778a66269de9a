/*
 * Routes each event to one of two keyed stores, chosen by its string key.
 */
package app.events3;

import app.persist.PersistedEvent;

public final class EventRouter implements EventSink {

    public final KeyedStore<Integer> intStore;

    public final KeyedStore<String> stringStore;

    public EventRouter() {
        intStore = new KeyedStore<>(new IntKeyExtractor());
        stringStore = new KeyedStore<>(new StringKeyExtractor());
    }

    @Override
    public void accept(PersistedEvent event) {
        // Events whose string key is "001" go to the store keyed by intKey. All others are stored
        // under their string key.
        String eventName = stringStore.keyExtractor.extract(event);
        if (!eventName.equals("001")) {
            stringStore.accept(event);
        } else {
            intStore.accept(event);
        }
    }
}
