/*
 * Orders items ascending by renderingOrder. Both arguments are cast to RenderItem, so any other
 * type raises ClassCastException.
 */
package app.payments;

import collections.CollectionsKt;

import java.util.Comparator;

public final class RenderOrderComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T first, T second) {
        return CollectionsKt.compareValues(((RenderItem) first).renderingOrder, ((RenderItem) second).renderingOrder);
    }
}
