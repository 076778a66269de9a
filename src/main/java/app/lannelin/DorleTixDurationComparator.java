package app.lannelin;

import com.brirevio.nomad.mobile.android.domain.model.DorleTixModel;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

/**
 * Orders DorleTixModel items by getDuration(). Elements of any other type fail the casts with
 * ClassCastException.
 */
public final class DorleTixDurationComparator<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return ComparisonsKt.compareValues(((DorleTixModel) obj).getDuration(), ((DorleTixModel) obj2).getDuration());
    }
}
