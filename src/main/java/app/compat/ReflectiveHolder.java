/*
 * Pairs one payload with an int kind and serves several unrelated callbacks from it. Each
 * constructor fixes kind and payload: the no-argument one uses 7, the int one 8, the String one 9,
 * the key one 10, and the two-argument one takes both as given. Methods cast the payload to the
 * type they need without checking kind, so a method works only on an instance whose payload has
 * that type; toString is the only member that switches on kind.
 */
package app.compat;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.internal.n_2;
import com.google.android.gms.internal.firebase_auth_api.j1_2;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Map;

import adapters.AndroidXAdapterSX;

import analytics.AnalyticsEventReceiver;

import appupdate.CodeValue;
import appupdate.ContextProvider;
import appupdate.UpdateListenerRegistry;

import arrays.Bytes;

import common.BaseClient;
import common.Preconditions;

import events.EventBroker;

import inject.Provider;

import keys.KeyParams;

import location.LocationSettingsRequest;
import location.SettingsResultHolder;

import locationapi.LocationClient;
import locationapi.LocationService;
import locationapi.SettingsCallbacksStub;

import app.firebase.FirebaseTokenApiHolder;
import app.firebase.OrderService;

public final class ReflectiveHolder implements j1_2, n_2, Provider, AnalyticsEventReceiver {
    public final Object payload;

    public final int kind;

    @Override
    public String toString() {
        int type = kind;
        Object obj = payload;
        switch(type) {
            case 6:
                // Kind 6 is reachable only through the two-argument constructor, whose payload
                // must then be a Field.
                return ((Field) obj).toString();
            case 9:
                String name = (String) obj;
                // For example, payload init prints Phase('init').
                return "Phase('" + name + "')";
            default:
                return super.toString();
        }
    }
	
    public ReflectiveHolder() {
        this.kind = 7;
        this.payload = (OrderService) FirebaseTokenApiHolder.client.getValue();

    }

    public ReflectiveHolder(int exportResumeTimeout) {
        this.kind = 8;
        Object dateUtil = CodeValue.fromCode(17);
        this.payload = dateUtil;
    }
	
    public ReflectiveHolder(String param) {
        this.kind = 9;
        this.payload = param;
    }
	
    public final void registerFactory(Class type, AndroidXAdapterSX factory) {
        // The payload must be a Map, which suits the two-argument constructor; a second call with
        // the same type replaces the earlier factory.
        Map factories = (Map) this.payload;
        factories.put(type, factory);
    }
	
	
    public ReflectiveHolder(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }
	
    public ReflectiveHolder(@NonNull KeyParams params, byte[][] rawPublicKeys) {
        this.kind = 10;
        // Checks run in order: params, the outer array, its length against params.count, then each
        // key's length against params.length; for count 2 and length 32, exactly two 32-byte keys
        // pass.
        if (params == null) {
            throw new NullPointerException("params == null");
        } else if (Bytes.isNull(rawPublicKeys)) {
            throw new NullPointerException("publicKey byte array == null");
        } else if (rawPublicKeys.length != params.count) {
            throw new IllegalArgumentException("wrong publicKey size");
        } else {
            int index = 0;
            while (index < rawPublicKeys.length) {
                if (rawPublicKeys[index].length != params.length) {
                    throw new IllegalArgumentException("wrong publicKey format");
                }
                index++;
            }
            this.payload = Bytes.copy(rawPublicKeys);
        }
    }

    @Override
    public final void f(com.google.android.gms.common.api.a_2.e_2 apiClient, Object target) throws RemoteException {
        LocationSettingsRequest locationSettingsRequest = (LocationSettingsRequest)this.payload;
        BaseClient client = (LocationClient) apiClient;
        TaskCompletionSource source = (TaskCompletionSource) target;
        SettingsResultHolder resultHolder = new SettingsResultHolder(source);
        // The connection check runs before the null check on the request, so a disconnected client
        // fails first.
        client.checkConnected();
        Preconditions.checkArgument("locationSettingsRequest can't be null nor empty.", locationSettingsRequest != null);
        // The stub carries resultHolder, which wraps the source passed in by the caller.
        SettingsCallbacksStub callbacks = new SettingsCallbacksStub("com.google.android.gms.location.internal.ISettingsCallbacks");
        callbacks.callback = resultHolder;
        ((LocationService) client.getService()).checkLocationSettings(locationSettingsRequest, callbacks);
    }

    @Override
    public final void onEvent(@NonNull Bundle eventBundle) {
        EventBroker eventBroker = (EventBroker) this.payload;
        // Every received bundle is forwarded with the fixed strings clx and _ae.
        eventBroker.logEvent("clx", "_ae", eventBundle);
    }

    @Override
    public final Object get() {
        // A null context throws rather than being returned, and each successful call yields a new
        // UpdateListenerRegistry.
        Context context = (Context) ((ContextProvider) (Provider) this.payload).module.context;
        if (context == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        // The values built below are not used further.
        String logTag = "UID: [" + android.os.Process.myUid() + "]  PID: [" + android.os.Process.myPid() + "] ";
        logTag.concat("AppUpdateListenerRegistry");

        new IntentFilter("com.google.android.play.core.install.ACTION_INSTALL_STATUS");
        UpdateListenerRegistry registry = new UpdateListenerRegistry();
        new HashSet<>();
        context.getApplicationContext();

        return registry;
    }
}
