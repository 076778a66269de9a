package app.access

import lorlavex.impl.ConnectionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Filters out any events that are not [ConnectionState.CONNECTED]
 * @param flow Upstream source of [ConnectionState]
 */
class ConnectivityFlow(private val flow: Flow<ConnectionState>) : Flow<ConnectionState> by flow {
    /**
     * Every collector is wrapped, so downstream only ever sees CONNECTED values. DISCONNECTED
     * values are dropped.
     */
    override suspend fun collect(collector: FlowCollector<ConnectionState>) =
        this.flow.collect(ConnectedFilterCollector(collector))

    /**
     * Collector of flow events that only forwards the [ConnectionState.CONNECTED] events
     * @param collector Collector used as target for [ConnectionState.CONNECTED] events
     */
    private class ConnectedFilterCollector<T>(private val collector: FlowCollector<T>) :
        FlowCollector<T> by collector {

        override suspend fun emit(value: T) {
            // This cast holds because the wrapper is only built from a ConnectionState collector.
            if ((value as ConnectionState) == ConnectionState.CONNECTED) {
                collector.emit(value)
            }
        }
    }
}
