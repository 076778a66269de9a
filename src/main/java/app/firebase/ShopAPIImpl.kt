package app.firebase

import ai.UrlRequestBuilder
import ax.NullBody
import ax.OutgoingContent
import app.util.InAppUpdateFailureListener
import com.brirevio.nomad.mobile.shared.remote.dto.APIUseCaseResponse
import com.brirevio.nomad.mobile.shared.remote.dto.EmptyRequestModel
import com.brirevio.nomad.mobile.shared.remote.dto.GetCallCardsRequest
import com.brirevio.nomad.mobile.shared.remote.dto.GetCallCardsResponse
import com.brirevio.nomad.mobile.shared.remote.dto.GetDestinationsRequest
import com.brirevio.nomad.mobile.shared.remote.dto.GetDestinationsResponse
import com.brirevio.nomad.mobile.shared.remote.dto.GetProductRequest
import com.brirevio.nomad.mobile.shared.remote.dto.GetProductResponse
import app.auth.AuthMode
import app.auth.applyAuthHeader
import go.ResponseHandler
import app.network.KtorClientHolder
import app.network.tokenInterceptor
import ix.TypeReference
import kotlin.reflect.typeOf
import oy.javaTypeOf
import zw.RequestMethod

/**
 * Each call POSTs its request to a fixed absolute URL with adaptive auth and decodes the reply
 * into APIUseCaseResponse wrapping that endpoint's payload type.
 */
internal class ShopAPIImpl : CatalogService {
    /**
     * Resolved from KtorClientHolder on the first request rather than at construction; every later
     * call reuses that same client.
     */
    private val client by lazy { KtorClientHolder.getClient() }

    override suspend fun getDestinations(req: GetDestinationsRequest): APIUseCaseResponse<GetDestinationsResponse> {
        val api = client
        val authMode = AuthMode.ADAPTIVE
        // The same auth mode drives both the token interceptor and the header applied to the
        // builder below, so change them together.
        tokenInterceptor(authMode)
        val fullUrl = "https://api.shop.example/api/v1/product/get_countries"
        val builder = UrlRequestBuilder.build(fullUrl)
        applyAuthHeader(builder, authMode)
        ResponseHandler.handle(builder, null)
        // Attach the request body unless the endpoint takes none; prepared content carries no body type.
        if (req !is EmptyRequestModel) {
            when (req as Any?) {
                null -> {
                    builder.body = NullBody
                    val bodyType = typeOf<Any>()
                    builder.bodyType = TypeReference(javaTypeOf(bodyType), Any::class, bodyType)
                }
                is OutgoingContent -> {
                    builder.body = req
                    builder.bodyType = null
                }
                else -> {
                    builder.body = req
                    val bodyType = typeOf<Any>()
                    builder.bodyType = TypeReference(javaTypeOf(bodyType), Any::class, bodyType)
                }
            }
        }
        val converter = RequestHelper.createCall(builder, RequestMethod.Post, builder, api).await().converter()
        // Builds APIUseCaseResponse<GetDestinationsResponse> so the generic payload decodes as the
        // concrete class; the unchecked cast on the return holds only while both name the same
        // payload type.
        val responseType = InAppUpdateFailureListener.kotlinTypeOf(GetDestinationsResponse::class.java, APIUseCaseResponse::class.java)
        return converter.convert(TypeReference(javaTypeOf(responseType), APIUseCaseResponse::class, responseType)) as APIUseCaseResponse<GetDestinationsResponse>
    }

    override suspend fun getCallCards(req: GetCallCardsRequest): APIUseCaseResponse<GetCallCardsResponse> {
        val api = client
        val authMode = AuthMode.ADAPTIVE
        tokenInterceptor(authMode)
        val fullUrl = "https://api.shop.example/api/v1/content/get_callcard"
        val builder = UrlRequestBuilder.build(fullUrl)
        applyAuthHeader(builder, authMode)
        ResponseHandler.handle(builder, null)
        // Attach the request body unless the endpoint takes none; prepared content carries no body type.
        if (req !is EmptyRequestModel) {
            when (req as Any?) {
                null -> {
                    builder.body = NullBody
                    val bodyType = typeOf<Any>()
                    builder.bodyType = TypeReference(javaTypeOf(bodyType), Any::class, bodyType)
                }
                is OutgoingContent -> {
                    builder.body = req
                    builder.bodyType = null
                }
                else -> {
                    builder.body = req
                    val bodyType = typeOf<Any>()
                    builder.bodyType = TypeReference(javaTypeOf(bodyType), Any::class, bodyType)
                }
            }
        }
        val converter = RequestHelper.createCall(builder, RequestMethod.Post, builder, api).await().converter()
        // As in getDestinations, this payload class must match the one in the cast on the return.
        val responseType = InAppUpdateFailureListener.kotlinTypeOf(GetCallCardsResponse::class.java, APIUseCaseResponse::class.java)
        return converter.convert(TypeReference(javaTypeOf(responseType), APIUseCaseResponse::class, responseType)) as APIUseCaseResponse<GetCallCardsResponse>
    }

    override suspend fun getProducts(req: GetProductRequest): APIUseCaseResponse<GetProductResponse> {
        val api = client
        val authMode = AuthMode.ADAPTIVE
        tokenInterceptor(authMode)
        // This endpoint is on API v2, while destinations and call cards use v1.
        val fullUrl = "https://api.shop.example/api/v2/product/get_products"
        val builder = UrlRequestBuilder.build(fullUrl)
        applyAuthHeader(builder, authMode)
        ResponseHandler.handle(builder, null)
        // Attach the request body unless the endpoint takes none; prepared content carries no body type.
        if (req !is EmptyRequestModel) {
            when (req as Any?) {
                null -> {
                    builder.body = NullBody
                    val bodyType = typeOf<Any>()
                    builder.bodyType = TypeReference(javaTypeOf(bodyType), Any::class, bodyType)
                }
                is OutgoingContent -> {
                    builder.body = req
                    builder.bodyType = null
                }
                else -> {
                    builder.body = req
                    val bodyType = typeOf<Any>()
                    builder.bodyType = TypeReference(javaTypeOf(bodyType), Any::class, bodyType)
                }
            }
        }
        val converter = RequestHelper.createCall(builder, RequestMethod.Post, builder, api).await().converter()
        // If this payload class and the cast disagree, erasure lets the cast pass and the failure
        // shows up only where callers read the payload.
        val responseType = InAppUpdateFailureListener.kotlinTypeOf(GetProductResponse::class.java, APIUseCaseResponse::class.java)
        return converter.convert(TypeReference(javaTypeOf(responseType), APIUseCaseResponse::class, responseType)) as APIUseCaseResponse<GetProductResponse>
    }
}
