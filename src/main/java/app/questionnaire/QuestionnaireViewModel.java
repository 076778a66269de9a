package app.questionnaire;

import androidx.lifecycle.MutableLiveData;

import app.clicklisteners.LoadingViewModel;
import app.clicklisteners.Result;

import app.questionnaire.remote.TravelRepository;

public final class QuestionnaireViewModel extends LoadingViewModel {
    public final TravelRepository repository = new TravelRepository();

    public final MutableLiveData<Result<Object>> getQuestionnaireRspModel = new MutableLiveData<>();
    /**
     * results is the same object as getQuestionnaireRspModel, exposed without its type parameter.
     */
    public final MutableLiveData results = getQuestionnaireRspModel;
}
