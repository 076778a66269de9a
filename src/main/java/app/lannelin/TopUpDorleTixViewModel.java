/*
 * Holds the state of the top-up screen. Each instance creates its own three repositories. It
 * tracks the selected plan and keeps one-shot events for the plan list, promos keyed by string,
 * country names and destination info. It also holds a stored result and a query string.
 */
package app.lannelin;

import androidx.lifecycle.MutableLiveData;

import app.clicklisteners.LoadingViewModel;
import app.clicklisteners.Result;
import app.clicklisteners.SingleLiveEvent;

import com.brirevio.nomad.mobile.android.domain.model.DestinationSimpleInfo;
import com.brirevio.nomad.mobile.android.domain.model.PromoModel;
import com.brirevio.nomad.mobile.android.domain.model.DorleTixModel;

import app.order.OrderRepository;

import shop.ShopRepository;

import sms.SmsRepository;

import java.util.List;
import java.util.Map;

public final class TopUpDorleTixViewModel extends LoadingViewModel {

    public final SmsRepository plansRepository = new SmsRepository();
    public final OrderRepository promoRepository = new OrderRepository();
    public final ShopRepository destinationRepository = new ShopRepository();
    public final MutableLiveData<DorleTixModel> selectedPlan = new MutableLiveData<>();
    /**
     * Each ...LiveData field refers to the same object as the field above it, so a value set
     * through either field reaches observers of both.
     */
    public final MutableLiveData<DorleTixModel> selectedPlanLiveData = selectedPlan;
    public final SingleLiveEvent<List<DorleTixModel>> plansList = new SingleLiveEvent<>();
    public final SingleLiveEvent<List<DorleTixModel>> plansListLiveData = plansList;
    public final SingleLiveEvent<Map<String, PromoModel>> promoMap = new SingleLiveEvent<>();
    public final SingleLiveEvent<Map<String, PromoModel>> promoMapLiveData = promoMap;
    public final SingleLiveEvent<List<String>> countriesList = new SingleLiveEvent<>();
    public final SingleLiveEvent<List<String>> countriesListLiveData = countriesList;
    public final SingleLiveEvent<DestinationSimpleInfo> destinationInfo = new SingleLiveEvent<>();
    public final SingleLiveEvent<DestinationSimpleInfo> destinationInfoLiveData = destinationInfo;
    /**
     * Both fields are null until assigned, and this class has no methods that set them.
     */
    public Result<? extends Object> planJob;
    public String destinationQuery;
}
