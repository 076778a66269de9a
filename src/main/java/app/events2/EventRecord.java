/*
 * Mutable holder carrying the origin of one recorded event.
 */
package app.events2;

import origins.EventOrigin;

public final class EventRecord implements RequestUtils {
	public EventOrigin origin;
}
