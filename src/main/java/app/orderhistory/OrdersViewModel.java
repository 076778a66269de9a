/*
 * Owns an OrderRepository and exposes two channels: a LiveData of results that keeps its last
 * value, and a single-shot event carrying a list of orders.
 */
package app.orderhistory;

import androidx.lifecycle.MutableLiveData;

import app.clicklisteners.LoadingViewModel;
import app.clicklisteners.Result;
import app.clicklisteners.SingleLiveEvent;
import app.order.OrderRepository;

import com.brirevio.nomad.mobile.android.domain.model.BaseOrderModel;

import java.util.List;

public final class OrdersViewModel extends LoadingViewModel {
    public final OrderRepository eventBus;
    public final MutableLiveData<Result<Object>> eventLiveData;
    public final MutableLiveData<Result<Object>> eventLiveDataPublic;
    public final SingleLiveEvent<List<BaseOrderModel>> ordersEvent;
    public final SingleLiveEvent<List<BaseOrderModel>> ordersEventPublic;

    public OrdersViewModel() {
        this.eventBus = new OrderRepository();
        // Each pair of fields shares one object, so a value set on eventLiveData or ordersEvent is
        // seen through the matching Public field.
        MutableLiveData<Result<Object>> field = new MutableLiveData<>();
        this.eventLiveData = field;
        this.eventLiveDataPublic = field;
        SingleLiveEvent<List<BaseOrderModel>> singleEvent = new SingleLiveEvent();
        this.ordersEvent = singleEvent;
        this.ordersEventPublic = singleEvent;
    }
}
