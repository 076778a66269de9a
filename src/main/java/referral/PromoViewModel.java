/*
 * Holds an OrderRepository in the field named disposables and a SingleLiveEvent of Result values,
 * each created once in the constructor and never reassigned.
 */
package referral;

import app.clicklisteners.LoadingViewModel;
import app.clicklisteners.Result;
import app.clicklisteners.SingleLiveEvent;
import app.order.OrderRepository;

public final class PromoViewModel extends LoadingViewModel {
    public final OrderRepository disposables;
    public final SingleLiveEvent<Result<Object>> eventSource;

    public PromoViewModel() {
        this.disposables = new OrderRepository();
        this.eventSource = new SingleLiveEvent<>();
    }

}
