package bridalin;

import com.brirevio.nomad.mobile.android.domain.model.DorleTixModel;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

/** Orders SMS plans by their duration. */
public final class DorleTixDurationComparator<T> implements Comparator {

    /**
     * Raw comparator. Elements that are not DorleTixModel throw ClassCastException.
     */
    @Override
    public final int compare(Object a, Object b) {
        return ComparisonsKt.compareValues(((DorleTixModel)a).getDuration(), ((DorleTixModel)b).getDuration());
    }
}
