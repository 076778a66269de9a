package app.orderhistory;

import androidx.lifecycle.h0_2;

import app.clicklisteners.LoadingViewModel;
import app.clicklisteners.Result;
import app.clicklisteners.SingleLiveEvent;
import app.order.OrderRepository;

import com.brirevio.nomad.mobile.android.domain.model.BaseOrderModel;

import java.util.List;

public final class OrdersViewModel extends LoadingViewModel {
    public final OrderRepository eventBus;
    public final h0_2<Result<Object>> eventLiveData;
    public final h0_2 eventLiveDataPublic;
    public final SingleLiveEvent<List<BaseOrderModel>> ordersEvent;
    public final SingleLiveEvent ordersEventPublic;

    /**
     * Each public field is the same instance as its typed field, so values posted to eventLiveData
     * or ordersEvent are seen through eventLiveDataPublic or ordersEventPublic.
     */
    public OrdersViewModel() {
        this.eventBus = new OrderRepository();
        h0_2<Result<Object>> field = new h0_2<>();
        this.eventLiveData = field;
        this.eventLiveDataPublic = field;
        SingleLiveEvent<List<BaseOrderModel>> singleEvent = new SingleLiveEvent();
        this.ordersEvent = singleEvent;
        this.ordersEventPublic = singleEvent;
    }
}
