package app.esim.ui

import androidx.lifecycle.viewModelScope
import app.clicklisteners.Result
import app.clicklisteners.SingleLiveEvent
import app.util.RemoteConfigUtil
import com.brirevio.nomad.mobile.android.domain.model.OrderPlanModel
import kotlinx.coroutines.launch

/**
 * The eSIM detail screens' view model: the state is the one ActivitiesDetailViewModel holds, under
 * the names the detail fragments read; the loads are DataLoader, CurESimRefresher and
 * AddOnPlansLoader.
 */
class ESimPlanViewModel : ActivitiesDetailViewModel() {
    val curOrder get() = orders
    val groupedESim get() = groupedESims
    val addOnPlans get() = plans
    /** Whether the last refresh succeeded (CurESimRefresher writes it). */
    val refreshResult get() = loading
    val eSimResult = SingleLiveEvent<Result<Any?>>()
    /** Written by ReviewConditionCheck; true asks for the in-app review. */
    val checkGiveReview get() = mutableFlag
    val showAppReview get() = flag

    fun loadESimData(iccid: String) {
        viewModelScope.launch { DataLoader(this@ESimPlanViewModel, iccid).run() }
    }

    fun getESims(iccid: String) = loadESimData(iccid)

    fun refreshCurESim(iccid: String) {
        viewModelScope.launch { CurESimRefresher(this@ESimPlanViewModel, iccid).run() }
    }

    suspend fun loadAddOnPlans(model: OrderPlanModel) = AddOnPlansLoader(this, model).run()

    suspend fun loadDestinationInfo() {
        planRepository.getDestinationInfo()
    }

    suspend fun isChatBotAvailable(): Boolean = RemoteConfigUtil.isFeatureToggleEnabled("zendesk_bot")

    fun onAppReviewFinished() {
        viewModelScope.launch { InnerReviewRemindTimeSaver().run() }
    }
}
