/*
 * A ChannelBase whose cancel runs every cause through the supplied mapper first, so the base
 * cancel sees only the mapped throwable.
 */
package channel;

import kotlin.jvm.functions.Function1;

public final class FilteringCloseCause extends ChannelBase {
    public final Function1<Throwable, Throwable> predicate;

    public FilteringCloseCause(qw.b_2 mapper, boolean closed) {
        super(closed);
        predicate = mapper;
    }

    @Override
    public final boolean cancel(Throwable cause) {
        return super.cancel(predicate.invoke(cause));
    }
}
