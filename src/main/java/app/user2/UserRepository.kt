/*
 * Turns user-account API calls (sign-up, email and social sign-in, token refresh, password, OTP,
 * profile, area, avatar, upload and support-token requests) into domain Results, and keeps the
 * related session state in localDataSource. Each network method runs its call inside runCatching
 * and builds a domain model from the response data as a side effect. It then hands both to
 * asDomainResult, which returns Success(model) only when nothing threw, the code is 0 and the data
 * has the expected type and is valid. Calls that return a token pair store it through saveToken
 * under tokenMutex, which also refreshes home screen widgets and drops country caches through
 * clearSession. Profile loads go through saveUserProfile, which marks the session active until
 * clear() resets it.
 */
package app.user2

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import app.clicklisteners.ErrorMapper
import app.clicklisteners.Result
import app.clicklisteners.copyNullFieldsFrom
import app.country.CountryRepository
import app.crash.Logger
import app.error.ActionResult
import app.firebase.UserService
import app.kvstore.KVVisitor
import app.analytics.AnalyticsProvider
import app.global.AppState
import app.order.OrderRepository
import app.util.AppContextHolder
import app.firebase.UserAPIImpl
import com.brirevio.nomad.mobile.android.appwidget.NomadWidgetProvider
import com.brirevio.nomad.mobile.android.domain.model.CheckOTPRspModel
import com.brirevio.nomad.mobile.android.domain.model.CompleteEmailRspModel
import com.brirevio.nomad.mobile.android.domain.model.CurrencyModel
import com.brirevio.nomad.mobile.android.domain.model.GetAreaRspModel
import com.brirevio.nomad.mobile.android.domain.model.GetAvatarsRspModel
import com.brirevio.nomad.mobile.android.domain.model.GetGatewayRspModel
import com.brirevio.nomad.mobile.android.domain.model.GetZendeskBotTokenRspModel
import com.brirevio.nomad.mobile.android.domain.model.IDomainResponseModel
import com.brirevio.nomad.mobile.android.domain.model.OTPRspModel
import com.brirevio.nomad.mobile.android.domain.model.PrepareUploadRspModel
import com.brirevio.nomad.mobile.android.domain.model.RefreshTokenRspModel
import com.brirevio.nomad.mobile.android.domain.model.ResetPasswordRspModel
import com.brirevio.nomad.mobile.android.domain.model.SignInRspModel
import com.brirevio.nomad.mobile.android.domain.model.SignUpRspModel
import com.brirevio.nomad.mobile.android.domain.model.SocialSignInRspModel
import com.brirevio.nomad.mobile.android.domain.model.UpdatePasswordRspModel
import com.brirevio.nomad.mobile.android.domain.model.UserProfileModel
import com.brirevio.nomad.mobile.android.domain.model.VerityPasswordRspModel
import com.brirevio.nomad.mobile.shared.remote.dto.APIResponseValidation
import com.brirevio.nomad.mobile.shared.remote.dto.APIUseCaseResponse
import com.brirevio.nomad.mobile.shared.remote.dto.CheckOTPRequest
import com.brirevio.nomad.mobile.shared.remote.dto.CheckOTPResponse
import com.brirevio.nomad.mobile.shared.remote.dto.CompleteEmailRequest
import com.brirevio.nomad.mobile.shared.remote.dto.CompleteEmailResponse
import com.brirevio.nomad.mobile.shared.remote.dto.GetAreaRequest
import com.brirevio.nomad.mobile.shared.remote.dto.GetAreaResponse
import com.brirevio.nomad.mobile.shared.remote.dto.GetAvatarsRequest
import com.brirevio.nomad.mobile.shared.remote.dto.GetAvatarsResponse
import com.brirevio.nomad.mobile.shared.remote.dto.GetProfileRequest
import com.brirevio.nomad.mobile.shared.remote.dto.GetZendeskBotTokenRequest
import com.brirevio.nomad.mobile.shared.remote.dto.GetZendeskBotTokenResponse
import com.brirevio.nomad.mobile.shared.remote.dto.OTPRequest
import com.brirevio.nomad.mobile.shared.remote.dto.OTPResponse
import com.brirevio.nomad.mobile.shared.remote.dto.PrepareUploadRequest
import com.brirevio.nomad.mobile.shared.remote.dto.PrepareUploadResponse
import com.brirevio.nomad.mobile.shared.remote.dto.RefreshTokenRequest
import com.brirevio.nomad.mobile.shared.remote.dto.RefreshTokenResponse
import com.brirevio.nomad.mobile.shared.remote.dto.ResetPasswordRequest
import com.brirevio.nomad.mobile.shared.remote.dto.ResetPasswordResponse
import com.brirevio.nomad.mobile.shared.remote.dto.SignInRequest
import com.brirevio.nomad.mobile.shared.remote.dto.SignInResponse
import com.brirevio.nomad.mobile.shared.remote.dto.SignUpRequest
import com.brirevio.nomad.mobile.shared.remote.dto.SignUpResponse
import com.brirevio.nomad.mobile.shared.remote.dto.SocialSignInRequest
import com.brirevio.nomad.mobile.shared.remote.dto.SocialSignInResponse
import com.brirevio.nomad.mobile.shared.remote.dto.UpdatePasswordRequest
import com.brirevio.nomad.mobile.shared.remote.dto.UpdatePasswordResponse
import com.brirevio.nomad.mobile.shared.remote.dto.UpdateProfileRequest
import com.brirevio.nomad.mobile.shared.remote.dto.UserProfileResponse
import com.brirevio.nomad.mobile.shared.remote.dto.VerifyPasswordRequest
import com.brirevio.nomad.mobile.shared.remote.dto.VerifyPasswordResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.util.Locale
import user.token.UserLocalDataSource

/**
 * Holds no session data of its own. Tokens, profile and caches live in localDataSource, and the
 * mutexes are in the companion, so every UserRepository instance sees and guards the same state.
 */
class UserRepository : ErrorMapper() {
    /**
     * Refers to the UserLocalDataSource object itself rather than a new instance, so a value
     * written here is visible to every repository.
     */
    @JvmField
    val localDataSource = UserLocalDataSource

    // Holds the user API client
    @JvmField
    val api = lazy<UserService> { UserAPIImpl() }

    /**
     * Used only by getProfile, which needs the payment gateway after a profile load.
     */
    @JvmField
    val orderRepository = OrderRepository()

    /**
     * Its localDataSource lists are emptied by clearSession whenever a new token pair is saved.
     */
    @JvmField
    val countryRepository = CountryRepository()

    /**
     * Arguments go value first, then key.
     */
    suspend fun saveLastLoginWay(way: Int) {
        KVVisitor.putInt(way, "lastLoginWay")
    }

    /**
     * Tokens are stored only when the call succeeds and both tokens are present. Any other outcome
     * returns the Result without touching stored tokens.
     */
    suspend fun signUp(
        email: String,
        password: String,
        otp: String,
        nickname: String,
        region: String,
        agreed: Boolean
    ): Result<Any?> {
        // Assigned inside the also block, so it stays null if signUp throws; that case already
        // ends in a Failure from asDomainResult.
        var model: IDomainResponseModel? = null
        val response = runCatching {
            api.value.signUp(SignUpRequest(email, password, otp, nickname, region, agreed)).also { rsp ->
                model = SignUpRspModel(rsp.data?.accessToken, rsp.data?.refreshToken)
            }
        }
        val result = asDomainResult<SignUpResponse>(response, model)

        // On a Failure the safe casts yield null, so the check below skips saveToken.
        val rspModel = (result as? Result.Success<*>)?.data as? SignUpRspModel
        val atk = rspModel?.accessToken
        val rtk = rspModel?.refreshToken
        // A Success that carries only one of the two tokens is still returned to the caller, but
        // nothing is saved.
        if (atk != null && rtk != null) {
            saveToken(atk, rtk)
        }

        return result
    }

    /**
     * Success carries a fresh empty UpdatePasswordRspModel; nothing from the response body is
     * passed on.
     */
    suspend fun updatePassword(oldPassword: String, newPassword: String): Result<Any?> {
        val response = runCatching {
            api.value.updatePassword(UpdatePasswordRequest(oldPassword, newPassword))
        }

        return asDomainResult<UpdatePasswordResponse>(response, UpdatePasswordRspModel())
    }

    /**
     * A successful update replaces the stored profile, which also marks the session active.
     */
    suspend fun updateUserProfile(request: UpdateProfileRequest): Result<Any?> {
        var model: IDomainResponseModel? = null
        // When rsp.data is null, model stays null. asDomainResult then fails the `data is T` check
        // and returns InvalidResponse, so a Success here always holds a mapped profile.
        val response = runCatching {
            api.value.updateProfile(request).also { rsp ->
                rsp.data?.let { rspData ->
                    model = UserProfileModel().copyNullFieldsFrom(rspData) as UserProfileModel
                }
            }
        }
        val result = asDomainResult<UserProfileResponse>(response, model)

        ((result as? Result.Success<*>)?.data as? UserProfileModel)?.run {
            // saveUserProfile also sets the analytics user id and may raise the award notice flag.
            saveUserProfile(this)
        }

        return result
    }

    /**
     * Like updatePassword, a Success carries only an empty model.
     */
    suspend fun verifyPassword(password: String): Result<Any?> {
        val response = runCatching {
            api.value.verifyPassword(VerifyPasswordRequest(password))
        }

        return asDomainResult<VerifyPasswordResponse>(response, VerityPasswordRspModel())
    }

    /**
     * Success carries an empty CheckOTPRspModel; callers learn only whether the code was accepted.
     */
    suspend fun checkOTP(field: String, otp: String): Result<Any?> {
        val response = runCatching {
            api.value.checkOTP(CheckOTPRequest(field, otp))
        }

        return asDomainResult<CheckOTPResponse>(response, CheckOTPRspModel())
    }

    /**
     * Tokens are removed first, under tokenMutex, then the in-memory session is reset. The area
     * and avatar caches are kept; only the support token cache is dropped.
     */
    suspend fun clear() {
        removeToken()

        localDataSource.isLoggingIn = false
        AnalyticsProvider.getAnalytics().setUserId(null)
        localDataSource.profile = null
        localDataSource.currencyUnit = null
        localDataSource.currencySymbol = null
        localDataSource.zendeskBotTokenModel = null
    }

    /**
     * accessToken may be null and is passed into the request as given. Tokens returned on success
     * replace the stored pair.
     */
    suspend fun completeEmail(email: String, accessToken: String?): Result<Any?> {
        var model: IDomainResponseModel? = null
        val response = runCatching {
            api.value.completeEmail(CompleteEmailRequest(email, accessToken)).also { rsp ->
                model = CompleteEmailRspModel(rsp.data?.accessToken, rsp.data?.refreshToken)
            }
        }
        val result = asDomainResult<CompleteEmailResponse>(response, model)

        val rspModel = (result as? Result.Success<*>)?.data as? CompleteEmailRspModel
        val atk = rspModel?.accessToken
        val rtk = rspModel?.refreshToken
        if (atk != null && rtk != null) {
            saveToken(atk, rtk)
        }

        return result
    }

    /**
     * The model also carries twoStepVerification. When the response lacks either token, nothing is
     * saved and the caller must decide from the model what to do next.
     */
    suspend fun emailSignIn(email: String, password: String, otp: String): Result<Any?> {
        var model: IDomainResponseModel? = null
        val response = runCatching {
            api.value.signIn(SignInRequest(email, password, otp)).also { rsp ->
                model = SignInRspModel(
                    rsp.data?.accessToken,
                    rsp.data?.refreshToken,
                    rsp.data?.twoStepVerification
                )
            }
        }
        val result = asDomainResult<SignInResponse>(response, model)

        val rspModel = (result as? Result.Success<*>)?.data as? SignInRspModel
        val atk = rspModel?.accessToken
        val rtk = rspModel?.refreshToken
        if (atk != null && rtk != null) {
            saveToken(atk, rtk)
        }

        return result
    }

    /**
     * The same flow as googleSignIn, with "facebook" sent as the provider and recorded in the
     * model.
     */
    suspend fun facebookSignIn(igrAccessToken: String): Result<Any?> {
        var model: IDomainResponseModel? = null
        val response = runCatching {
            api.value.socialSignIn(SocialSignInRequest("facebook", igrAccessToken)).also { rsp ->
                model = SocialSignInRspModel(
                    rsp.data?.accessToken,
                    rsp.data?.refreshToken,
                    rsp.data?.newlySignedUp,
                    "facebook"
                )
            }
        }
        val result = asDomainResult<SocialSignInResponse>(response, model)

        val rspModel = (result as? Result.Success<*>)?.data as? SocialSignInRspModel
        val atk = rspModel?.accessToken
        val rtk = rspModel?.refreshToken
        if (atk != null && rtk != null) {
            saveToken(atk, rtk)
        }

        return result
    }

    /**
     * Shared across all instances. Kotlin's Mutex is not reentrant, so code already holding one of
     * these must not call a method that locks the same one again.
     */
    companion object {
        /**
         * Guards reads and writes of the stored token pair: getAccessToken, getRefreshToken,
         * saveToken and removeToken.
         */
        @JvmField
        val tokenMutex = Mutex()

        /**
         * Guards setConcurrentSupportedCurrencies so two callers cannot interleave the clear and
         * refill of the shared currency list.
         */
        @JvmField
        val currencyMutex = Mutex()
    }

    /**
     * Waits while saveToken or removeToken holds the lock, so it never reads a pair that is being
     * replaced.
     */
    suspend fun getAccessToken(): String? = tokenMutex.withLock {
        localDataSource.getAccessToken()
    }

    /**
     * Looks up a single location and is never cached, unlike getAreas.
     */
    suspend fun getArea(latitude: String, longitude: String): Result<Any?> {
        var model: IDomainResponseModel? = null
        val response = runCatching {
            val rsp = api.value.getArea(GetAreaRequest(latitude, longitude))
            val rspData = rsp.data
            if (rspData != null) {
                // Mapping runs on the IO dispatcher. Anything it throws is still inside
                // runCatching and becomes a Failure.
                model = withContext(Dispatchers.IO) {
                    GetAreaRspModel().from(rspData)
                }
            }
            rsp
        }

        return asDomainResult<GetAreaResponse>(response, model)
    }

    /**
     * Cache-first. Null coordinates request the full area list, and only a Success is cached, so a
     * failed call is retried on the next request.
     */
    suspend fun getAreas(): Result<Any?> {
        val cachedModel = localDataSource.area
        if (cachedModel != null) return Result.Success(cachedModel)

        var model: IDomainResponseModel? = null
        val response = runCatching {
            val rsp = api.value.getArea(GetAreaRequest(null, null))
            val rspData = rsp.data
            if (rspData != null) {
                model = withContext(Dispatchers.IO) {
                    GetAreaRspModel().from(rspData)
                }
            }
            rsp
        }
        val result = asDomainResult<GetAreaResponse>(response, model)

        ((result as? Result.Success<*>)?.data as? GetAreaRspModel)?.let {
            localDataSource.area = it
        }

        return result
    }

    /**
     * Same cache-first pattern as getAreas: a stored avatarsModel is returned without any network
     * call.
     */
    suspend fun getAvatars(): Result<Any?> {
        val cachedModel = localDataSource.avatarsModel
        if (cachedModel != null) return Result.Success(cachedModel)

        var domainModel: IDomainResponseModel? = null
        val response = runCatching {
            api.value.getAvatars(GetAvatarsRequest()).also { rsp ->
                rsp.data?.let { rspData ->
                    domainModel = GetAvatarsRspModel().from(rspData)
                }
            }
        }
        val result = asDomainResult<GetAvatarsResponse>(response, domainModel)

        ((result as? Result.Success<*>)?.data as? GetAvatarsRspModel)?.let {
            localDataSource.avatarsModel = it
        }

        return result
    }

    /**
     * Order matters. The profile is saved before the gateway is fetched, so when the gateway
     * lookup fails the profile is already stored and active, but the caller receives the gateway
     * failure.
     */
    suspend fun getProfile(): Result<Any?> {
        var profileModel: IDomainResponseModel? = null
        val response = runCatching {
            api.value.getProfile(GetProfileRequest()).also { rsp ->
                rsp.data?.let { rspData ->
                    profileModel = UserProfileModel().copyNullFieldsFrom(rspData) as UserProfileModel
                }
            }
        }
        val result = asDomainResult<UserProfileResponse>(response, profileModel)

        // A failed profile call returns before saving anything or contacting the order repository.
        if (result !is Result.Success<*>) return result

        (result.data as? UserProfileModel)?.run {
            saveUserProfile(this)
        }

        val rspResult = orderRepository.getGateway()

        // A failed gateway lookup is returned in place of the profile
        if (rspResult !is Result.Success<*>) return rspResult

        // A Success without a gateway value leaves paymentProvider unchanged.
        val gateway = (rspResult.data as? GetGatewayRspModel)?.gateway
        if (gateway != null) {
            // Locale.ROOT keeps the lowercasing independent of the device language; for example
            // "ABC" always becomes "abc".
            OrderRepository.paymentProvider = gateway.lowercase(Locale.ROOT)
        }

        return result
    }

    /**
     * Locked for the same reason as getAccessToken.
     */
    suspend fun getRefreshToken(): String? = tokenMutex.withLock {
        localDataSource.getRefreshToken()
    }

    /**
     * Reads the in-memory profile only; it is null before any profile load and after clear().
     */
    fun getUserProfile(): UserProfileModel? = localDataSource.profile

    /** True once a signed-in user's profile is loaded (saveUserProfile); clear() ends it. */
    fun isActive(): Boolean = localDataSource.isLoggingIn

    /**
     * Falls back from the profile's symbol to the separately stored symbol, then to "$". For
     * example, with no profile and nothing stored, the result is "$".
     */
    fun getCurrencySymbol(): String =
        localDataSource.profile?.currencySymbol ?: localDataSource.currencySymbol ?: "$"

    /**
     * The same fallback chain as getCurrencySymbol, ending in "USD".
     */
    fun getCurrencyUnit(): String =
        localDataSource.profile?.currencyUnit ?: localDataSource.currencyUnit ?: "USD"

    /**
     * Served from cache when present. The cache lasts until clear() nulls it.
     */
    suspend fun getZendeskBotToken(): Result<Any?> {
        val cachedModel = localDataSource.zendeskBotTokenModel
        if (cachedModel != null) return Result.Success(cachedModel)

        var rspModel: IDomainResponseModel? = null
        val response = runCatching {
            api.value.getZendeskBotToken(GetZendeskBotTokenRequest()).also { rsp ->
                rsp.data?.run {
                    // Built only when rsp.data is non-null, using that data's accessToken.
                    rspModel = GetZendeskBotTokenRspModel(accessToken)
                }
            }
        }
        val result = asDomainResult<GetZendeskBotTokenResponse>(response, rspModel)

        ((result as? Result.Success<*>)?.data as? GetZendeskBotTokenRspModel)?.let {
            localDataSource.zendeskBotTokenModel = it
        }

        return result
    }

    /**
     * The same flow as facebookSignIn, with "google" as the provider.
     */
    suspend fun googleSignIn(igrAccessToken: String): Result<Any?> {
        var model: IDomainResponseModel? = null
        val response = runCatching {
            api.value.socialSignIn(SocialSignInRequest("google", igrAccessToken)).also { rsp ->
                model = SocialSignInRspModel(
                    rsp.data?.accessToken,
                    rsp.data?.refreshToken,
                    rsp.data?.newlySignedUp,
                    "google"
                )
            }
        }
        val result = asDomainResult<SocialSignInResponse>(response, model)

        val rspModel = (result as? Result.Success<*>)?.data as? SocialSignInRspModel
        val atk = rspModel?.accessToken
        val rtk = rspModel?.refreshToken
        if (atk != null && rtk != null) {
            saveToken(atk, rtk)
        }

        return result
    }

    /**
     * Runs inside saveToken while tokenMutex is held, so it and anything it calls must not lock
     * tokenMutex.
     */
    suspend fun clearSession() {
        val context = AppContextHolder.context
        // When no widgets are placed, the broadcast is skipped and only the country caches are
        // cleared.
        val appWidgetIds = NomadWidgetProvider.WidgetHelper.getWidgetIds(context)

        // Asks the home screen widgets to refresh
        if (appWidgetIds.isNotEmpty()) {
            context
                .sendBroadcast(
                    Intent(
                        context,
                        NomadWidgetProvider::class.java
                    ).apply {
                        // The update action plus the id array makes the provider refresh exactly
                        // the listed widgets.
                        action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                        putExtras(
                            Bundle().also {
                                it.putIntArray(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds)
                            }
                        )
                    }
                )
        }

        // Drops cached country, carrier and phone country lists so they are loaded again after the
        // new tokens.
        countryRepository.localDataSource.apply {
            countryList = null
            carrierList = null
            // Emptied before being dropped, so any other holder of this same list object also sees
            // it empty.
            phoneCountryList?.clear()
            phoneCountryList = null
        }
    }

    /**
     * Returns the mapped model with no caching or stored side effects.
     */
    suspend fun prepareUpload(type: String): Result<Any?> {
        var model: IDomainResponseModel? = null
        val response = runCatching {
            api.value.prepareUpload(PrepareUploadRequest(type)).also { rsp ->
                rsp.data?.let { rspData ->
                    model = PrepareUploadRspModel().from(rspData)
                }
            }
        }

        return asDomainResult<PrepareUploadResponse>(response, model)
    }

    /**
     * A new pair replaces the stored one only on Success with both tokens. On failure the old
     * tokens stay in place.
     */
    suspend fun refreshToken(refreshToken: String): Result<Any?> {
        var model: IDomainResponseModel? = null
        val response = runCatching {
            api.value.refreshToken(RefreshTokenRequest(refreshToken)).also { rsp ->
                model = RefreshTokenRspModel(rsp.data?.accessToken, rsp.data?.refreshToken)
            }
        }
        val result = asDomainResult<RefreshTokenResponse>(response, model)

        val rspModel = (result as? Result.Success<*>)?.data as? RefreshTokenRspModel
        val atk = rspModel?.accessToken
        val rtk = rspModel?.refreshToken
        if (atk != null && rtk != null) {
            saveToken(atk, rtk)
        }

        return result
    }

    /**
     * Locks so removal cannot interleave with a concurrent save or read.
     */
    suspend fun removeToken(): Unit = tokenMutex.withLock {
        localDataSource.removeToken()
    }

    /**
     * Success carries an empty OTPRspModel, since only the outcome matters to callers.
     */
    suspend fun requestOTP(field: String, type: String): Result<Any?> {
        val response = runCatching {
            api.value.requestOTP(OTPRequest(field, type))
        }

        return asDomainResult<OTPResponse>(response, OTPRspModel())
    }

    /**
     * A successful reset returns a token pair that is saved exactly as after sign-in.
     */
    suspend fun resetPassword(password: String, repeatedPassword: String, otp: String): Result<Any?> {
        var model: IDomainResponseModel? = null
        val response = runCatching {
            val request = ResetPasswordRequest(password, repeatedPassword, otp)
            api.value.resetPassword(request).also { rsp ->
                model = ResetPasswordRspModel(rsp.data?.accessToken, rsp.data?.refreshToken)
            }
        }
        val result = asDomainResult<ResetPasswordResponse>(response, model)

        val rspModel = (result as? Result.Success<*>)?.data as? ResetPasswordRspModel
        val atk = rspModel?.accessToken
        val rtk = rspModel?.refreshToken
        if (atk != null && rtk != null) {
            saveToken(atk, rtk)
        }

        return result
    }

    /**
     * Saving and the clearSession side effects happen under one lock hold, so token readers wait
     * until both are done.
     */
    suspend fun saveToken(
        accessToken: String,
        refreshToken: String
    ): Unit = tokenMutex.withLock {
        localDataSource.saveToken(accessToken, refreshToken)

        clearSession()
    }

    /**
     * Not suspending and takes no lock. It sets the active flag before storing the profile, and
     * both are plain writes to the shared data source.
     */
    fun saveUserProfile(profile: UserProfileModel) {
        localDataSource.isLoggingIn = true
        AnalyticsProvider.getAnalytics().setUserId(profile.userId)

        localDataSource.profile = profile

        // Marks that the profile carries a reward with completed points
        if (profile.hasRewardThisTime == true && profile.completedAwardsPoints != null) {
            AppState.showAwardNotice = true
        }
    }

    /**
     * The first call, with an empty stored list, copies the given currencies. Later calls keep
     * only incoming currencies whose priceUnit matches a stored one. For example, stored [USD,
     * EUR] and incoming [EUR, JPY] leaves only the incoming EUR entry.
     */
    suspend fun setConcurrentSupportedCurrencies(currencies: List<CurrencyModel>): Unit = currencyMutex.withLock {
        val currencySymbolUnit = localDataSource.currencySymbolUnit

        if (currencySymbolUnit.isEmpty()) {
            currencySymbolUnit.clear()
            currencySymbolUnit.addAll(currencies)
        } else {
            // Incoming entries with a null priceUnit are never kept. An incoming entry is added
            // once for each stored entry with the same unit, so duplicates in the stored list
            // duplicate the result.
            val tmpCurrencyList = mutableListOf<CurrencyModel>()

            // Keeps only the currencies whose price unit is already known
            for (value in currencies) {
                // Reads the stored list before it is cleared below, so matching is against the
                // previous contents.
                for (value1 in localDataSource.currencySymbolUnit) {
                    if (value.priceUnit != null && value.priceUnit == value1.priceUnit) {
                        tmpCurrencyList.add(value)
                    }
                }
            }

            // The list is refilled in place, so every holder of the same list object sees the new
            // contents.
            localDataSource.currencySymbolUnit.clear()
            localDataSource.currencySymbolUnit.addAll(tmpCurrencyList)
        }
    }

    // Succeeds with the model only for a valid response of the expected type with code 0
    private inline fun <reified T : APIResponseValidation> asDomainResult(
        response: kotlin.Result<APIUseCaseResponse<*>>,
        model: IDomainResponseModel?
    ): Result<Any?> {
        // A thrown call, including one thrown while building the model, is logged and turned into
        // a Result by toResult.
        if (response.isFailure) {
            Logger.error("as domain result exception:${response.exceptionOrNull()}")
            return toResult(response.exceptionOrNull())
        }

        val rsp = response.getOrNull()
        // Any non-zero code goes straight to InvalidResponse, whatever else the response carries.
        if (rsp != null && rsp.code == 0) {
            val data = rsp.data
            // The reified T allows a runtime type check of the body. Null data fails it, and a
            // body of the expected type must also pass its own isValid check.
            return if (data is T && data.isValid()) {
                Result.Success(model)
            } else {
                Result.Failure(ActionResult.InvalidResponse())
            }
        }

        // Reached when the response is null or its code is not 0.
        return Result.Failure(ActionResult.InvalidResponse())
    }
}
