/*
 * Holds the state for the plan selection screen: the country code and destination it was opened
 * for, three repositories it creates itself, a set of observable holders and some plain mutable
 * fields. The constructor only builds these objects; it starts no loading and calls no repository.
 */
package app.planselect;

import androidx.lifecycle.MutableLiveData;

import app.clicklisteners.LoadingViewModel;
import app.clicklisteners.Result;
import app.clicklisteners.SingleLiveEvent;
import app.order.OrderRepository;
import app.user2.UserRepository;
import shop.ShopRepository;

import com.brirevio.nomad.mobile.android.domain.model.CountryModel;
import com.brirevio.nomad.mobile.android.domain.model.PlanModel;
import com.brirevio.nomad.mobile.android.domain.model.PromoModel;
import com.brirevio.nomad.mobile.android.domain.model.RegionModel;

import java.util.List;
import java.util.Map;

/**
 * Each event field has a twin that refers to the same instance, for example
 * countryLiveData == countryData. Both names always point at one object.
 */
public final class PlanSelectViewModel extends LoadingViewModel {
   /**
    * Set once from the constructor argument with no check, so a null is stored as is.
    */
   public final String countryCode;
   public final String destination;

   /**
    * Each repository is created with its no-argument constructor, so every view model instance
    * gets its own new repository objects.
    */
   public final UserRepository planRepository;
   public final ShopRepository regionRepository;
   public final OrderRepository promoRepository;

   public final SingleLiveEvent<CountryModel> countryData;
   public final SingleLiveEvent<CountryModel> countryLiveData;

   public final SingleLiveEvent<RegionModel> regionData;
   public final SingleLiveEvent<RegionModel> regionLiveData;

   public final SingleLiveEvent<Map<String, List<PlanModel>>> planMapData;
   public final SingleLiveEvent<Map<String, List<PlanModel>>> planMapLiveData;

   public final SingleLiveEvent<List<RegionModel>> regionListData;
   public final SingleLiveEvent<List<RegionModel>> regionListLiveData;

   public final SingleLiveEvent<Boolean> loadingData;
   public final SingleLiveEvent<Boolean> loadingLiveData;

   /**
    * Unlike the other holders, which are SingleLiveEvent, the selected plan pair and the plan pair
    * are plain MutableLiveData.
    */
   public final MutableLiveData<PlanModel> selectedPlanData;
   public final MutableLiveData<PlanModel> selectedPlanLiveData;

   public final SingleLiveEvent<Result<Object>> stateData;
   public final SingleLiveEvent<Result<Object>> stateLiveData;

   public final SingleLiveEvent<Map<String, PromoModel>> promoMapData;
   public final SingleLiveEvent<Map<String, PromoModel>> promoMapLiveData;

   public final SingleLiveEvent<Boolean> flagData;
   public final SingleLiveEvent<Boolean> flagLiveData;

   public final MutableLiveData<PlanModel> planData;
   public final MutableLiveData<PlanModel> planLiveData;

   /**
    * These fields start at their Java defaults: selectedPlan, searchText and pendingAction are
    * null, the two flags are false and retryCount is 0.
    */
   public PlanModel selectedPlan;
   public String searchText;
   public boolean isRegionMode;
   public boolean isLoading;

   public int retryCount;
   /**
    * The wildcard type lets a result with any payload type be kept here.
    */
   public Result<? extends Object> pendingAction;

   public PlanSelectViewModel(
      String countryCode,
      String destination
   ) {
      this.countryCode = countryCode;
      this.destination = destination;
      planRepository = new UserRepository();
      regionRepository = new ShopRepository();
      promoRepository = new OrderRepository();

      // Each pair is built by creating one holder and assigning it to both names; if a separate
      // object were created for the twin, values posted through one name would not reach observers
      // of the other.
      countryData = new SingleLiveEvent<>();
      countryLiveData = countryData;

      regionData = new SingleLiveEvent<>();
      regionLiveData = regionData;

      planMapData = new SingleLiveEvent<>();
      planMapLiveData = planMapData;

      regionListData = new SingleLiveEvent<>();
      regionListLiveData = regionListData;

      loadingData = new SingleLiveEvent<>();
      loadingLiveData = loadingData;

      selectedPlanData = new MutableLiveData<>();
      selectedPlanLiveData = selectedPlanData;

      stateData = new SingleLiveEvent<>();
      stateLiveData = stateData;

      promoMapData = new SingleLiveEvent<>();
      promoMapLiveData = promoMapData;

      flagData = new SingleLiveEvent<>();
      flagLiveData = flagData;

      planData = new MutableLiveData<>();
      planLiveData = planData;
   }
}
