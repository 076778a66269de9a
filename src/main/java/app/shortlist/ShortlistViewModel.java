/*
 * Holds a TravelRepository, mutable search, sort and category state, and five single-shot event
 * channels, each exposed again through an untyped alias field.
 */
package app.shortlist;

import app.clicklisteners.LoadingViewModel;
import app.clicklisteners.Result;
import app.clicklisteners.SingleLiveEvent;
import app.questionnaire.remote.TravelRepository;

import com.brirevio.nomad.mobile.android.domain.model.QuestionModel;
import com.brirevio.nomad.mobile.android.domain.model.RecommendCategoryItemModel;

import java.util.List;

/**
 * ViewModel for Shortlist screen.
 */
public final class ShortlistViewModel extends LoadingViewModel {
    public final TravelRepository repository = new TravelRepository();
    /**
     * Starts at 1, while every other state field starts as null.
     */
    public long requestCounter = 1L;
    public String lastQuery;
    public String searchText;
    /**
     * pendingCategory and selectedCategory share a type but are separate fields, both null until
     * assigned.
     */
    public RecommendCategoryItemModel pendingCategory;
    public RecommendCategoryItemModel selectedCategory;
    public String sortKey;
    public List<QuestionModel> questions;

    public final SingleLiveEvent<Result<Object>> eventLiveData = new SingleLiveEvent();
    /**
     * The Public fields are raw SingleLiveEvent references to the same objects, so their observers
     * receive the same Result values posted to the typed fields.
     */
    public final SingleLiveEvent eventLiveDataPublic = this.eventLiveData;
    public final SingleLiveEvent<Result<Object>> navigationEvent = new SingleLiveEvent();
    public final SingleLiveEvent navigationEventPublic = this.navigationEvent;
    public final SingleLiveEvent<Result<Object>> toastEvent = new SingleLiveEvent();
    public final SingleLiveEvent toastEventPublic = this.toastEvent;
    public final SingleLiveEvent<Result<Object>> dialogEvent = new SingleLiveEvent();
    public final SingleLiveEvent dialogEventPublic = this.dialogEvent;
    public final SingleLiveEvent<Result<Object>> finishEvent = new SingleLiveEvent();
    public final SingleLiveEvent finishEventPublic = this.finishEvent;
}
