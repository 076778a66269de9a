/*
 * Holds the observable state for an activities detail screen. It has one repository for orders and
 * one for shop plans, plus six pairs of live-data holders: an order, grouped eSIMs, a UI result, a
 * loading flag, a plan list and a boolean flag. No method here loads data or posts values.
 */
package app.esim.ui;

import androidx.lifecycle.MutableLiveData;

import com.brirevio.nomad.mobile.android.domain.model.GroupedESimModel;
import com.brirevio.nomad.mobile.android.domain.model.OrderModel;
import com.brirevio.nomad.mobile.android.domain.model.PlanModel;

import java.util.List;

import app.clicklisteners.LoadingViewModel;
import app.clicklisteners.Result;
import app.clicklisteners.SingleLiveEvent;
import app.order.OrderRepository;
import shop.ShopRepository;

public class ActivitiesDetailViewModel extends LoadingViewModel {
    public final OrderRepository esimRepository = new OrderRepository();
    public final ShopRepository planRepository = new ShopRepository();
    public final SingleLiveEvent<OrderModel> mutableOrders = new SingleLiveEvent();
    public final SingleLiveEvent<OrderModel> orders;
    public final SingleLiveEvent<GroupedESimModel> mutableGroupedESims = new SingleLiveEvent();
    public final SingleLiveEvent<GroupedESimModel> groupedESims;
    public final MutableLiveData<Result<Object>> mutableUiState = new MutableLiveData();
    public final MutableLiveData<Result<Object>> uiState;
    public final MutableLiveData<Boolean> mutableLoading = new MutableLiveData();
    public final MutableLiveData<Boolean> loading;
    public final SingleLiveEvent<List<PlanModel>> mutablePlans = new SingleLiveEvent();
    public final SingleLiveEvent<List<PlanModel>> plans;
    public final SingleLiveEvent<Boolean> mutableFlag = new SingleLiveEvent();
    public final SingleLiveEvent<Boolean> flag;

    /**
     * Each public name is bound to the very same object as its mutable counterpart. A value set on
     * mutableOrders is therefore what observers of orders receive. The aliases are assigned only
     * here because they are final and have no initializer.
     */
    public ActivitiesDetailViewModel() {
        super();
        this.orders = this.mutableOrders;
        this.groupedESims = this.mutableGroupedESims;
        this.uiState = this.mutableUiState;
        this.loading = this.mutableLoading;
        this.plans = this.mutablePlans;
        this.flag = this.mutableFlag;
    }
}
