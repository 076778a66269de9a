package app.orderhistory

import com.brirevio.nomad.mobile.android.domain.model.BaseOrderModel

/**
 * Newest order first, by creation time; orders without a readable creation time come last.
 */
class OrderComparator : Comparator<BaseOrderModel> {
    override fun compare(o1: BaseOrderModel, o2: BaseOrderModel): Int {
        return compareValues(o2.creationTimeMillis, o1.creationTimeMillis)
    }
}
