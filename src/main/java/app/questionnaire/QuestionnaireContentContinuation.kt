package app.questionnaire

import androidx.lifecycle.viewModelScope
import app.questionnaire.remote.getQuestionnaire
import kotlinx.coroutines.launch

/**
 * Starts the questionnaire request in the view model's scope; the screen observes
 * getQuestionnaireRspModel for the result.
 */
fun QuestionnaireViewModel.getQuestionnaire(questionnaireId: String) {
    viewModelScope.launch { getQuestionnaireContent(questionnaireId) }
}

/**
 * The repository result replaces the previous value as a whole.
 */
suspend fun QuestionnaireViewModel.getQuestionnaireContent(questionnaireId: String) {
    // The repository call switches to its own dispatcher internally
    getQuestionnaireRspModel.value = repository.getQuestionnaire(questionnaireId)
}
