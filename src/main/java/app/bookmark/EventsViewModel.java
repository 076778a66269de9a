/*
 * Holds a repository instance and one event stream, published both as a mutable field and as a
 * second field naming the same object.
 */
package app.bookmark;

import app.clicklisteners.LoadingViewModel;
import app.clicklisteners.Result;
import app.clicklisteners.SingleLiveEvent;
import app.questionnaire.remote.TravelRepository;

public final class EventsViewModel extends LoadingViewModel {

    public EventsViewModel() {
    }

    public final TravelRepository disposables = new TravelRepository();

    public final SingleLiveEvent<Result<Object>> mutableEvents = new SingleLiveEvent<Result<Object>>();

    public final SingleLiveEvent<Result<Object>> events = mutableEvents;

}
