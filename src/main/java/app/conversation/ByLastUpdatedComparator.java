/*
 * Comparator used to sort lists of ConversationWrap. Both arguments are cast, so an element of any
 * other type throws ClassCastException.
 */
package app.conversation;

import com.twilio.conversations.Message;

import java.util.Comparator;
import java.util.Date;

import kotlin.comparisons.ComparisonsKt;

// Newest first: the last message's update time, else the conversation's, else now.
public final class ByLastUpdatedComparator<T> implements Comparator {
    @Override
    public final int compare(Object o, Object o1) {
        ConversationWrap second = (ConversationWrap) o1;
        Message secondMessage = second.lastMessage;
        Date secondDate;
        if (secondMessage == null || (secondDate = secondMessage.getDateUpdatedAsDate()) == null) {
            secondDate = second.conversation.getDateUpdatedAsDate();
        }
        Long lastUpdate2 = secondDate != null ? secondDate.getTime() : System.currentTimeMillis();
        ConversationWrap first = (ConversationWrap) o;
        Message firstMessage = first.lastMessage;
        Date firstDate;
        if (firstMessage == null || (firstDate = firstMessage.getDateUpdatedAsDate()) == null) {
            firstDate = first.conversation.getDateUpdatedAsDate();
        }
        // The arguments are swapped. With first at 2000 ms and second at 1000 ms,
        // compareValues(1000, 2000) is negative, so the newer first item sorts ahead. Each missing
        // date reads the clock separately, so undated conversations rank as newest.
        return ComparisonsKt.compareValues(lastUpdate2, firstDate != null ? firstDate.getTime() : System.currentTimeMillis());
    }
}
