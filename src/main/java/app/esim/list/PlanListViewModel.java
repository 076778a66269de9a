/*
 * Loads grouped eSIM data for one iccid in a coroutine tied to the ViewModel's scope and holds the
 * result in LiveData for observers.
 */
package app.esim.list;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import app.clicklisteners.LoadingViewModel;

import com.brirevio.nomad.mobile.android.domain.model.GroupedESimModel;

import app.order.OrderRepository;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Exposes grouped eSIM data through groupedESimModel, which is the same object as mutableGroupedEsims.
 */
public final class PlanListViewModel extends LoadingViewModel {

    public final OrderRepository eventSource = new OrderRepository();

    public final MutableLiveData<GroupedESimModel> mutableGroupedEsims = new MutableLiveData<>();
    public final LiveData<GroupedESimModel> groupedESimModel = mutableGroupedEsims;

    /**
     * Each call starts a new coroutine in viewModelScope, which is cancelled when the ViewModel is
     * cleared. The work is handed to PlanListDataLoader with this ViewModel and the iccid, and
     * repeated calls are not merged.
     */
    public final void getPlan(String iccid) {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> new PlanListDataLoader(this, iccid).load(continuation));
    }
}
