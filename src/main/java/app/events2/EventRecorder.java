/*
 * Appends a new EventRecord, stamped with the origin held at call time, to the events queue on
 * each recordEvent call.
 */
package app.events2;

import java.util.Queue;

import origins.EventOrigin;
import sinks.EventSink;

public final class EventRecorder implements EventSink {
	public Queue<EventRecord> events;

	public EventOrigin origin;
	public String name;

	@Override
	public final void recordEvent() {
		CodeStateHandler state = CodeStateHandler.ERROR;
		EventRecord event = new EventRecord();
		System.currentTimeMillis();
		event.origin = origin;
		Thread.currentThread().getName();
		// Throws NullPointerException if events was never assigned.
		events.add(event);
	}

	@Override public final String getName() {
		return name;
	}
}
