package app.esim.list;

import androidx.lifecycle.h0_2;

import app.clicklisteners.LoadingViewModel;

import com.brirevio.nomad.mobile.android.domain.model.GroupedESimModel;

import app.order.OrderRepository;

/**
 * Exposes grouped eSIM data through groupedEsims, which is the same object as mutableGroupedEsims.
 */
public final class PlanListViewModel extends LoadingViewModel {

    public final OrderRepository eventSource = new OrderRepository();

    public final h0_2<GroupedESimModel> mutableGroupedEsims = new h0_2<>();
    public final h0_2 groupedEsims = mutableGroupedEsims;
}
