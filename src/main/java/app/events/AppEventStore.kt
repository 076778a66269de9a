/*
 * Keeps app events grouped by EventKey and serializes them through a proxy. writeReplace swaps the
 * store for a SerializationProxy that holds the map, and the proxy's readResolve builds a new
 * store from it. Both writeReplace and addEvents stop early while CrashGuard reports this object
 * as crashing, and they pass any throwable to CrashGuard instead of throwing it.
 */
package app.events

import app.collections.CollectionUtils
import app.safety.CrashGuard
import java.io.ObjectStreamException
import java.io.Serializable

class AppEventStore() : Serializable {
    val events: HashMap<EventKey, MutableList<AppEvent>> = HashMap()

    constructor(appEventMap: HashMap<EventKey, MutableList<AppEvent>>) : this() {
        events.putAll(appEventMap)
    }

    @Throws(ObjectStreamException::class)
    private fun writeReplace(): Any? {
        // While crashing, null is written in place of the store.
        if (CrashGuard.isCrashing(this)) return null
        return try {
            SerializationProxy(events)
        } catch (t: Throwable) {
            CrashGuard.handleThrowable(this, t)
            null
        }
    }

    fun addEvents(key: EventKey, appEvents: MutableList<AppEvent>) {
        if (CrashGuard.isCrashing(this)) return
        try {
            // A new key stores the list that CollectionUtils.copyList returns; an existing key has
            // the events appended to its stored list.
            if (!events.contains(key)) {
                events[key] = CollectionUtils.copyList(appEvents)
            } else {
                events[key]?.addAll(appEvents)
            }
        } catch (t: Throwable) {
            CrashGuard.handleThrowable(this, t)
        }
    }

    // Serialized form of the store; rebuilds an AppEventStore when read back
    class SerializationProxy(val events: HashMap<EventKey, MutableList<AppEvent>>) : Serializable {
        @Throws(ObjectStreamException::class)
        private fun readResolve(): Any {
            return AppEventStore(events)
        }

        companion object {
            private const val serialVersionUID = 20160629001L
        }
    }

    companion object {
        private const val serialVersionUID = 20160629001L
    }
}
