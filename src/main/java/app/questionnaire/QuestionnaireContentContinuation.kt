package app.questionnaire

import app.questionnaire.remote.getQuestionnaire

/**
 * The repository result replaces the previous value as a whole.
 */
suspend fun QuestionnaireViewModel.getQuestionnaireContent(questionnaireId: String) {
    // The repository call switches to its own dispatcher internally
    resultLiveData.value = repository.getQuestionnaire(questionnaireId)
}
