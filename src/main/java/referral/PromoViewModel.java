package referral;

import app.clicklisteners.LoadingViewModel;
import app.clicklisteners.Result;
import app.clicklisteners.SingleLiveEvent;
import app.order.OrderRepository2;

public final class PromoViewModel extends LoadingViewModel {
    public final OrderRepository2 disposables;
    public final SingleLiveEvent<Result<Object>> eventSource;

    /**
     * Both fields are final and created here, so each view model owns its own repository and event
     * source.
     */
    public PromoViewModel() {
        this.disposables = new OrderRepository2();
        this.eventSource = new SingleLiveEvent<>();
    }

}
