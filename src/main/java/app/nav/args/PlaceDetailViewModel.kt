package app.nav.args

import androidx.lifecycle.viewModelScope
import app.clicklisteners.LoadingViewModel
import app.clicklisteners.Result
import app.clicklisteners.SingleLiveEvent
import app.questionnaire.remote.TravelRepository
import com.brirevio.nomad.mobile.android.domain.model.PlaceUserSayModel
import kotlinx.coroutines.launch

class PlaceDetailViewModel : LoadingViewModel() {
    val repository: TravelRepository = TravelRepository()
    var placeId: String? = null
    var userVoted: Boolean = false
    var userSayVoted: Boolean = false
    var selectedUserSay: PlaceUserSayModel? = null
    var bookmarked: Boolean? = null
    var rating: Int? = null
    var isFavorite: Boolean? = null
    private val mutablePlaceVote = SingleLiveEvent<Result<Any>>()
    val placeVote: SingleLiveEvent<Result<Any>> = mutablePlaceVote
    private val mutableUserSayVote = SingleLiveEvent<Result<Any>>()
    val userSayVote: SingleLiveEvent<Result<Any>> = mutableUserSayVote
    /**
     * Not private, so the voteUserSay extension can set it.
     */
    val mutableVoteUserSay = SingleLiveEvent<Result<Any>>()
    val voteUserSayResult: SingleLiveEvent<Result<Any>> = mutableVoteUserSay
    var scrollEnabled = true
    var selectedSection: String? = null
    var scrollOffset: Int = 0
    var hasVoted: Boolean = false
    var hasUserSayVoted: Boolean = false
    /**
     * Non-zero makes the layout listener scroll to the pending section after layout.
     */
    var pendingScroll = 0

    /**
     * The place flag picks the target: true publishes to placeVote, false to userSayVote, and the
     * same flag goes to the repository.
     */
    fun votePlace(tag: String?, placeId: String, place: Boolean) {
        viewModelScope.launch {
            if (!place) {
                mutableUserSayVote.value = repository.votePlace(tag, placeId, false)
            } else {
                mutablePlaceVote.value = repository.votePlace(tag, placeId, true)
            }
        }
    }
}
