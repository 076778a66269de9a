/*
 * Declares the catalog lookups in the form Kotlin gives a suspend function when it is seen from
 * Java: each method takes a request object plus a Continuation and returns Object. That Object is
 * either the coroutine-suspended marker, with the APIUseCaseResponse delivered later through the
 * continuation, or the response itself. A Java caller must therefore check for the marker before
 * casting the result.
 */
package app.firebase;

import com.brirevio.nomad.mobile.shared.remote.dto.APIUseCaseResponse;
import com.brirevio.nomad.mobile.shared.remote.dto.GetCallCardsRequest;
import com.brirevio.nomad.mobile.shared.remote.dto.GetCallCardsResponse;
import com.brirevio.nomad.mobile.shared.remote.dto.GetCountryProductRequest;
import com.brirevio.nomad.mobile.shared.remote.dto.GetCountryProductResponse;
import com.brirevio.nomad.mobile.shared.remote.dto.GetDestinationsRequest;
import com.brirevio.nomad.mobile.shared.remote.dto.GetDestinationsResponse;
import com.brirevio.nomad.mobile.shared.remote.dto.GetProductRequest;
import com.brirevio.nomad.mobile.shared.remote.dto.GetProductResponse;
import com.brirevio.nomad.mobile.shared.remote.dto.GetRegionProductRequest;
import com.brirevio.nomad.mobile.shared.remote.dto.GetRegionProductResponse;
import kotlin.coroutines.Continuation;

public interface CatalogService {
    Object getCallCards(GetCallCardsRequest getCallCardsRequest, Continuation<? super APIUseCaseResponse<GetCallCardsResponse>> cont);

    Object getProduct(GetProductRequest getProductRequest, Continuation<? super APIUseCaseResponse<GetProductResponse>> cont);

    Object getDestinations(GetDestinationsRequest getDestinationsRequest, Continuation<? super APIUseCaseResponse<GetDestinationsResponse>> cont);

    /**
     * The country and region add-on lookups each use their own request and response types, so
     * neither call can take the other's request object unchanged.
     */
    Object getCountryAddOnPlan(GetCountryProductRequest getCountryProductRequest, Continuation<? super APIUseCaseResponse<GetCountryProductResponse>> cont);

    Object getRegionAddOnPlan(GetRegionProductRequest getRegionProductRequest, Continuation<? super APIUseCaseResponse<GetRegionProductResponse>> cont);
}
