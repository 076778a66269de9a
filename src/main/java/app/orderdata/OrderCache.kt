package app.orderdata

import com.brirevio.nomad.mobile.android.domain.model.GroupedESimModel
import com.brirevio.nomad.mobile.android.domain.model.GroupedPhoneNumberModel
import com.brirevio.nomad.mobile.android.domain.model.OrderModel

/**
 * In-memory order state for OrderRepository, kept for the life of the process: the grouped eSIMs
 * and phone numbers loaded so far, split by whether they have an active order, and the single
 * orders fetched by id. The lists stay null until their first load.
 */
object OrderCache {
    var activeESims: MutableList<GroupedESimModel>? = null
    var inactiveESims: MutableList<GroupedESimModel>? = null
    var activePhoneNumbers: MutableList<GroupedPhoneNumberModel>? = null
    var inactivePhoneNumbers: MutableList<GroupedPhoneNumberModel>? = null
    val orders: HashMap<String, OrderModel> = HashMap()
}
