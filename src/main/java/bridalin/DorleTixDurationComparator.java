package bridalin;

import com.brirevio.nomad.mobile.android.domain.model.DorleTixModel;

import ex.k_2;

import java.util.Comparator;

/** Orders SMS plans by their duration. */
public final class DorleTixDurationComparator<T> implements Comparator {

    /**
     * Raw comparator. Elements that are not DorleTixModel throw ClassCastException.
     */
    @Override
    public final int compare(Object a, Object b) {
        return k_2.h(((DorleTixModel)a).getDuration(), ((DorleTixModel)b).getDuration());
    }
}
