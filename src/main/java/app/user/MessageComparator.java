/*
 * Orders Message objects by their b() values through Comparisons.compareValues.
 */
package app.user;

import java.util.Comparator;

import comparison.Comparisons;
import zendesk.conversationkit.android.model.Message;

public final class MessageComparator<T> implements Comparator {
	@Override
	public final int compare(Object obj, Object obj2) {
		// An argument that is not a Message throws ClassCastException.
		return Comparisons.compareValues(((Message) obj).b(), ((Message) obj2).b());
	}
}
