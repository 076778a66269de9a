package app.viewmodel;

import app.clicklisteners.LoadingViewModel;
import app.clicklisteners.Result;
import app.clicklisteners.SingleLiveEvent;
import app.questionnaire.remote.TravelRepository;

/**
 * Results and errors go out on separate events. Each typed field and its raw twin share one
 * object.
 */
public final class EventViewModel extends LoadingViewModel {
    public final TravelRepository orderRepository = new TravelRepository();

    public final SingleLiveEvent<Result<Object>> result;

    // Same event as result, exposed without its type argument.
    public final SingleLiveEvent resultEvent;

    public final SingleLiveEvent<Result<Object>> error;

    // Same event as error, exposed without its type argument.
    public final SingleLiveEvent errorEvent;

    public EventViewModel() {
        super();
        this.result = new SingleLiveEvent<>();
        this.resultEvent = this.result;
        this.error = new SingleLiveEvent<>();
        this.errorEvent = this.error;
    }
}
