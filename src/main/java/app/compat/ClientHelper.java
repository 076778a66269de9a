/*
 * Serves unrelated callbacks from one untyped field, mServiceClient, whose type is fixed by the
 * constructor chosen: a secret string, a map, list or regex cache, a registry quirk, or any object
 * passed in. Each method casts that field to the one type it needs, so a method must be called
 * only on an instance built with a matching value, or the cast throws ClassCastException. The
 * account methods chain: deliverResult either reports a failure status or builds a credential and
 * hands it to saveCredential, which sends a request through the service held in the field.
 */
package app.compat;

import android.content.Context;
import android.graphics.Path;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.n_2;
import com.google.android.gms.internal.firebase_auth_api.bc_2;
import com.google.android.gms.internal.firebase_auth_api.i4_2;
import com.google.android.gms.internal.firebase_auth_api.ib_2;
import com.google.android.gms.internal.firebase_auth_api.kd_2;
import com.google.android.gms.internal.firebase_auth_api.ma_2;
import com.google.android.gms.internal.firebase_auth_api.nc_2;
import com.google.android.gms.internal.firebase_auth_api.ta_2;
import com.google.android.gms.internal.firebase_auth_api.ua_2;
import com.google.android.gms.internal.firebase_auth_api.vc_2;
import com.google.android.gms.internal.firebase_auth_api.xd_2;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.paypal.openid.ClientAuthentication;

import appupdate.AppUpdateHelper;
import appupdate.ContextProvider;

import common.Preconditions;

import inject.Provider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import logging.ErrorLogger;

import measurement.EventLogger;
import measurement.LogEventTask;
import measurement.MeasurementComponent;
import measurement.MeasurementLogger;
import measurement.MeasurementService;

import metadata.PatternDesc;

import paths.PathUtils;

import quirk.DefaultQuirk;
import quirk.QuirkRegistry;

import regex.RegexCache;

import status.StatusMapper;

import trim.TrimPath;

import userinfo.UserProfile;

import wallet.ReadyToPayRequest;

import walletclient.BaseProxy;
import walletclient.ParcelWriter;
import walletclient.ReadyToPayCallback;
import walletclient.WalletClient;
import walletclient.WalletServiceProxy;

public final class ClientHelper implements EventLogger, n_2, Provider, ClientAuthentication {
	public Object mServiceClient;

    public ClientHelper() {}
	
	/**
	 * A String argument selects the checked String constructor below, since Java picks the most
	 * specific overload.
	 */
	public ClientHelper(Object googlePayPaysheetRequest) {
		this.mServiceClient = googlePayPaysheetRequest;
	}

    public ClientHelper(@NonNull String mClientSecret) {
        if (mClientSecret == null) {
            throw new NullPointerException("mClientSecret cannot be null");
        } else {
            this.mServiceClient = mClientSecret;
        }
    }

    public ClientHelper(int id) {
        // Ids 1, 2 and 8 pick the container later methods expect: the list feeds
        // applyPathTransforms and the regex cache feeds matchesPattern; any other id stores the
        // DefaultQuirk from the registry, which may be null.
        switch (id) {
            case 1: {
                mServiceClient = new HashMap<>();
                return;
            }
            case 2: {
                mServiceClient = new ArrayList<>();
                return;
            }
            case 8: {
                mServiceClient = new RegexCache();
                return;
            }
            default: {
                mServiceClient = QuirkRegistry.INSTANCE.get(DefaultQuirk.class);
                return;
            }
        }
    }

    public static void deliverResult(ClientHelper context, @NonNull kd_2 accountDto, @NonNull androidx.appcompat.widget.n_2 response, @NonNull bc_2 genericIdpCallback) {
        // The failure branch runs when accountDto.a is set or accountDto.l is non-empty; the
        // status is 17012 when a is set, otherwise it is mapped from l.
        if (accountDto.a || !TextUtils.isEmpty(accountDto.l)) {
            String email = accountDto.e;
            UserProfile userProfile = accountDto.a();
            String phone = accountDto.n;
            Status status = accountDto.a ? new Status(17012, null) : StatusMapper.fromError(accountDto.l);

            ma_2 failureResult = new ma_2(status, userProfile, email, phone);

            // A RemoteException while delivering the failure is logged through response.b instead
            // of propagating.
            try {
                ((ib_2) response.a).f(failureResult);
            } catch (RemoteException e) {
                ((ErrorLogger) response.b).error("RemoteException when sending failure result with credential", e);
            }
        } else {
            // Otherwise a credential with token type Bearer is built from c, b and d and saved,
            // which needs mServiceClient to be an xd_2.
            vc_2 credential = new vc_2(accountDto.c, accountDto.b, accountDto.d, "Bearer");

            context.saveCredential(credential, accountDto.g, accountDto.f, accountDto.h, accountDto.a(), response, genericIdpCallback);
        }

    }

	@Override
    public final void logEvent(String mode, @Nullable Bundle bundle) {
        // TextUtils.isEmpty is true for null as well, so a null or empty mode only logs an error,
        // and only when the component exists; a non-empty mode is posted to the scheduler as a
        // LogEventTask.
        if (TextUtils.isEmpty(mode)) {
            MeasurementComponent activityAnalytics = ((MeasurementService) mServiceClient).component;
            if (activityAnalytics != null) {
                MeasurementLogger logger = activityAnalytics.logger;
                MeasurementComponent.checkInitialized(logger);
                logger.error.log("_err", "AppId not known when logging event");
            }
        } else {
            ((MeasurementService) mServiceClient).getScheduler().post(new LogEventTask(this, mode, bundle));
        }
    }

	@Override
    public final Map getRequestParameters(@Nullable String state) {
        return null;
    }

	@Override
    public final Map getRequestHeaders(@Nullable String state) {
        // Builds a Basic header from state and the stored secret joined by a colon, e.g. state id
        // and secret s encode the text id:s; a null state becomes the text null.
        return Collections.singletonMap("Authorization",
                "Basic " + Base64.encodeToString((state + ":" + (String) mServiceClient).getBytes(), Base64.NO_WRAP));
    }

	@Override
    public final void f(com.google.android.gms.common.api.a_2.e_2 object, Object result) {
        WalletClient client = (WalletClient) object;
        TaskCompletionSource source = (TaskCompletionSource) result;
        ReadyToPayRequest request = (ReadyToPayRequest) mServiceClient;
        ReadyToPayCallback callback = new ReadyToPayCallback(source);
        try {
            BaseProxy proxy = (WalletServiceProxy) client.getService();
            Bundle bundle = client.getRequestBundle();
            // The write order of token, request, bundle and callback binder must match the order
            // in which the service reads them.
            Parcel parcel = Parcel.obtain();
            parcel.writeInterfaceToken(proxy.descriptor);
            ParcelWriter.writeParcelable(parcel, request);
            ParcelWriter.writeParcelable(parcel, bundle);
            parcel.writeStrongBinder(callback);
            try {
                // one-way call to the wallet service
                proxy.remote.transact(14, parcel, null, 1);
            } finally {
                parcel.recycle();
            }
        } catch (RemoteException e) {
            Log.e("WalletClientImpl", "RemoteException during isReadyToPay", e);
            Status status = Status.h;
            Bundle bundle = Bundle.EMPTY;
            // On a RemoteException the callback receives false instead of the exception
            // propagating.
            callback.onResult(status, false);
        }
    }

    public final void parseAndVerify(String token, bc_2 genericIdpCallback) {
        Preconditions.checkNotEmpty(token);

		vc_2 appCredential = vc_2.m0(token);
        // When u0 holds, the parsed credential goes straight to the callback; otherwise its field
        // a is sent as a request through the xd_2 service, answered via ua_2.
        if (appCredential.u0()) {
            genericIdpCallback.a(appCredential);
        } else {
            String storedToken = appCredential.a;

            i4_2 fetchProvidersInternalRequest = new i4_2(storedToken);

            ((xd_2) mServiceClient).c(fetchProvidersInternalRequest, new ua_2(genericIdpCallback, 1));
        }
    }

    public final void saveCredential(@NonNull vc_2 credentialDto, String smsCode, String smsToken, Boolean isExistingUser, UserProfile accountDto, @NonNull androidx.appcompat.widget.n_2 response, @NonNull bc_2 loginHelperCallback) {
        Preconditions.checkNotNull(loginHelperCallback);
        Preconditions.checkNotNull(response);

        // Only credentialDto.b goes into the request; the remaining arguments travel inside the
        // ta_2 callback object.
        nc_2 accountDtoRequest = new nc_2(credentialDto.b);

        ((xd_2) this.mServiceClient).d(accountDtoRequest, new ta_2((androidx.appcompat.widget.n_2)response, loginHelperCallback, credentialDto, accountDto, isExistingUser, smsToken, smsCode));
    }

    @Override
    public final Object get() {
        // The field must be a ContextProvider; a null context throws, since a Provides method may
        // not return null, and each call builds a new AppUpdateHelper.
        Context context = (Context) ((ContextProvider) (Provider) mServiceClient).module.context;
        if (context == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return new AppUpdateHelper(context);
        }
    }

    public final void applyPathTransforms(Path path) {
        // Walks the list from last to first, skipping null or hidden entries; start and end are
        // divided by 100 and offset by 360, so 25, 75 and 90 become 0.25, 0.75 and 0.25.
        for(int i = ((List)this.mServiceClient).size() - 1; i >= 0; --i) {
            TrimPath transform = (TrimPath)((List)this.mServiceClient).get(i);
            if (transform != null && !transform.hidden) {
                PathUtils.applyTrimPath(path, transform.start.getFloatValue() / 100.0F,
                        transform.end.getFloatValue() / 100.0F, transform.offset.getFloatValue() / 360.0F);
            }
        }
    }

    public final boolean matchesPattern(CharSequence s, PatternDesc pattern) {
        String pat = pattern.pattern;
        int length = pat.length();
        if (length == 0) return false;

        RegexCache regex = (RegexCache) mServiceClient;
        String mPatternString = pat;
        Pattern periodReplacement = regex.getPattern(mPatternString);

        Matcher matcher = periodReplacement.matcher(s);
        // lookingAt rejects input without a matching prefix; matches then demands that the whole
        // input match, so input ab against pattern a passes the first test but returns false.
        if (!matcher.lookingAt()) {
            return false;
        } else {
            return matcher.matches();
        }
    }

}
