/*
 * Sends catalog look-ups as POST requests to fixed shop endpoints and decodes each reply as an
 * APIUseCaseResponse of the matching response type. Every call follows one order: take the lazily
 * built client, run tokenInterceptor and applyAuthHeader with AuthMode.ADAPTIVE, pass the builder
 * to ResponseHandler.handle, attach the body, then build and execute the call through
 * RequestHelper.createCall. getCountryAddOnPlan and getRegionAddOnPlan go through postAdaptive,
 * which repeats these steps, while the other three methods spell them out inline.
 */
package app.firebase

import com.brirevio.nomad.mobile.shared.remote.dto.APIResponseModel
import com.brirevio.nomad.mobile.shared.remote.dto.APIUseCaseResponse
import com.brirevio.nomad.mobile.shared.remote.dto.EmptyRequestModel
import com.brirevio.nomad.mobile.shared.remote.dto.GetCallCardsRequest
import com.brirevio.nomad.mobile.shared.remote.dto.GetCallCardsResponse
import com.brirevio.nomad.mobile.shared.remote.dto.GetCountryProductRequest
import com.brirevio.nomad.mobile.shared.remote.dto.GetCountryProductResponse
import com.brirevio.nomad.mobile.shared.remote.dto.GetDestinationsRequest
import com.brirevio.nomad.mobile.shared.remote.dto.GetDestinationsResponse
import com.brirevio.nomad.mobile.shared.remote.dto.GetProductRequest
import com.brirevio.nomad.mobile.shared.remote.dto.GetProductResponse
import com.brirevio.nomad.mobile.shared.remote.dto.GetRegionProductRequest
import com.brirevio.nomad.mobile.shared.remote.dto.GetRegionProductResponse
import app.auth.AuthMode
import app.auth.applyAuthHeader
import app.network.KtorClientHolder
import app.network.tokenInterceptor
import app.request.ResponseHandler
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.HttpMethod

internal class ShopAPIImpl : CatalogService {
    /**
     * Built on the first read of client and then reused by every request this instance sends, so
     * getClient runs at most once per ShopAPIImpl.
     */
    private val client by lazy { KtorClientHolder.getClient() }

    override suspend fun getDestinations(req: GetDestinationsRequest): APIUseCaseResponse<GetDestinationsResponse> {
        // Reading client here is what triggers the lazy initialisation on the first call of any
        // method.
        val api = client
        // The same mode is handed to both tokenInterceptor and applyAuthHeader, so one setting
        // governs token handling and the header on this request.
        val authMode = AuthMode.ADAPTIVE
        tokenInterceptor(authMode)
        val fullUrl = "https://api.shop.example/api/v1/product/get_countries"
        // A fresh builder is made for each call, so no URL, header or body carries over from an
        // earlier request.
        val builder = HttpRequestBuilder().also { it.url(fullUrl) }
        applyAuthHeader(builder, authMode)
        ResponseHandler.handle(builder, null)
        // Attach the request body unless the endpoint takes none.
        if ((req as Any) !is EmptyRequestModel) {
            builder.setBody(req)
        }
        // The builder is passed as both the first and third argument, and the POST method is
        // supplied here rather than set on the builder.
        val response = RequestHelper.createCall(builder, HttpMethod.Post, builder, api).execute()
        // Nothing in this method catches errors, so a failure while executing the call or decoding
        // the body reaches the caller.
        return response.body<APIUseCaseResponse<GetDestinationsResponse>>()
    }

    override suspend fun getCallCards(req: GetCallCardsRequest): APIUseCaseResponse<GetCallCardsResponse> {
        val api = client
        val authMode = AuthMode.ADAPTIVE
        tokenInterceptor(authMode)
        val fullUrl = "https://api.shop.example/api/v1/content/get_callcard"
        val builder = HttpRequestBuilder().also { it.url(fullUrl) }
        applyAuthHeader(builder, authMode)
        ResponseHandler.handle(builder, null)
        // Attach the request body unless the endpoint takes none.
        if ((req as Any) !is EmptyRequestModel) {
            builder.setBody(req)
        }
        val response = RequestHelper.createCall(builder, HttpMethod.Post, builder, api).execute()
        return response.body<APIUseCaseResponse<GetCallCardsResponse>>()
    }

    override suspend fun getProduct(req: GetProductRequest): APIUseCaseResponse<GetProductResponse> {
        val api = client
        val authMode = AuthMode.ADAPTIVE
        tokenInterceptor(authMode)
        val fullUrl = "https://api.shop.example/api/v2/product/get_products"
        val builder = HttpRequestBuilder().also { it.url(fullUrl) }
        applyAuthHeader(builder, authMode)
        ResponseHandler.handle(builder, null)
        // Attach the request body unless the endpoint takes none.
        if ((req as Any) !is EmptyRequestModel) {
            builder.setBody(req)
        }
        val response = RequestHelper.createCall(builder, HttpMethod.Post, builder, api).execute()
        return response.body<APIUseCaseResponse<GetProductResponse>>()
    }

    /**
     * R in postAdaptive is inferred from this declared return type, here
     * GetCountryProductResponse.
     */
    override suspend fun getCountryAddOnPlan(req: GetCountryProductRequest): APIUseCaseResponse<GetCountryProductResponse> =
        postAdaptive("https://api.shop.example/api/v1/product/get_country_product", req)

    override suspend fun getRegionAddOnPlan(req: GetRegionProductRequest): APIUseCaseResponse<GetRegionProductResponse> =
        postAdaptive("https://api.shop.example/api/v1/product/get_region_product", req)

    /**
     * The add-on plan look-ups (no path for them is given elsewhere; these follow the product/
     * ones above): the same steps as getProduct.
     */
    private suspend inline fun <reified R : APIResponseModel> postAdaptive(fullUrl: String, req: Any): APIUseCaseResponse<R> {
        val api = client
        val authMode = AuthMode.ADAPTIVE
        tokenInterceptor(authMode)
        val builder = HttpRequestBuilder().also { it.url(fullUrl) }
        applyAuthHeader(builder, authMode)
        ResponseHandler.handle(builder, null)
        // Unlike the inline methods above, this attaches req without checking for
        // EmptyRequestModel, so a body is always set.
        builder.setBody(req)
        // Because the function is inline with a reified R, body receives the concrete response
        // type instead of an erased generic.
        return RequestHelper.createCall(builder, HttpMethod.Post, builder, api).execute().body<APIUseCaseResponse<R>>()
    }
}
