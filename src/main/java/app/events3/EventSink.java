/*
 * Single-method callback that receives each PersistedEvent passed to it.
 */
package app.events3;

import app.persist.PersistedEvent;

public interface EventSink {

    void accept(PersistedEvent event);
}
