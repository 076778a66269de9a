package app.sms.plans

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.order.OrderRepository
import com.brirevio.nomad.mobile.android.domain.model.GroupedPhoneNumberModel

/**
 * The plan list of one number: its grouped model, with the orders newest first
 * (fetchPhoneNumberOrders).
 */
class DorleTixListViewModel : ViewModel() {
    val orderRepository = OrderRepository()

    val groupedModel = MutableLiveData<GroupedPhoneNumberModel?>()
    val phoneNumberGroup = groupedModel
}
