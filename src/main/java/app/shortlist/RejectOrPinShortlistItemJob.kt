package app.shortlist

import com.brirevio.nomad.mobile.android.domain.model.QuestionModel

class RejectOrPinShortlistItemJob(
    private val viewModel: ShortlistViewModel,
    private val itemKey: String,
    private val itemId: String,
    private val comment: String,
    private val status: String,
    private val questions: List<QuestionModel>
) {
    /**
     * One call covers both reject and pin, and the repository result goes to resultLiveData as
     * returned.
     */
    suspend fun run() {
        viewModel.resultLiveData.value = viewModel.repository.rejectOrPinShortlistItem(
            itemKey = itemKey, itemId = itemId, comment = comment, status = status, questionList = questions
        )
    }
}
