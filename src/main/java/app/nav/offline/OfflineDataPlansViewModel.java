/*
 * A loading-aware view model holding an order repository, a single-fire event of offline eSIM plan
 * lists, and loading-state flags.
 */
package app.nav.offline;

import app.clicklisteners.LoadingViewModel;
import app.clicklisteners.SingleLiveEvent;
import app.order.OrderRepository;

import com.brirevio.nomad.mobile.android.domain.model.OfflineESimModel;

import java.util.List;

public final class OfflineDataPlansViewModel extends LoadingViewModel {

    public final OrderRepository events = new OrderRepository();
    public final SingleLiveEvent<List<OfflineESimModel>> plansLiveData = new SingleLiveEvent<>();

    /**
     * The same object as plansLiveData, under a second name.
     */
    public final SingleLiveEvent<List<OfflineESimModel>> plans = this.plansLiveData;
    public boolean hasLoaded;
    public boolean isLoading;
}
