package profile

import androidx.activity.s_2
import app.clicklisteners.BaseFragment
import kotlinx.coroutines.launch

class ClearFcmTokenAction(val instance: ProfileFragment) : Function0<Unit> {
    override fun invoke() {
        // Loading is shown before the coroutine starts; the outcome reaches observers only through
        // updateEvent.
        BaseFragment.showLoading(instance)
        val viewModel = instance.getProfileViewModel()
        // scope bound to the view model's lifetime
        s_2.r(viewModel).launch {
            val event = viewModel.updateEvent
            val value = viewModel.paymentRepository.clearFcmToken("")
            event.setValue(value)
        }
    }
}
