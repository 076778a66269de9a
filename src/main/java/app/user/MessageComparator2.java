/*
 * Orders two Message objects by comparing the values returned from their b() calls with
 * compareValues, which sorts a null value before a non-null one.
 */
package app.user;

import java.util.Comparator;

import zendesk.conversationkit.android.model.Message;
import kotlin.comparisons.ComparisonsKt;

public final class MessageComparator2<T> implements Comparator<T> {
    @Override
    public final int compare(T left, T right) {
        return ComparisonsKt.compareValues(((Message) left).b(), ((Message) right).b());
    }
}
