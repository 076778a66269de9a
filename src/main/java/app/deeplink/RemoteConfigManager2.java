/*
 * Keeps the remote-config collaborators passed to its constructor and runs two operations over
 * them. fetch reads a stored minimum fetch interval, starts a task from the fetch handler and
 * chains three continuations, the last two running only when the step before succeeded. getAll
 * merges key sets from two sources of the value handler and resolves each key once. The context,
 * installations, analytics connector, realtime handler and the three cache clients are only
 * stored. parseJsonArray is a standalone static helper for turning a JSON array of objects into
 * string maps.
 */
package app.deeplink;

import configfetch.FetchContinuation;

import android.content.Context;

import app.callbacks.CallbackDispatcher;

import app.dispatch.MultiCallbackHandler;

import config.ConfigCacheClient;

import config.ConfigGetParameterHandler;

import com.google.android.gms.tasks.Task;

import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigMetadataClient;

import installations.FirebaseInstallationsApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import analytics.AnalyticsConnector;

public final class RemoteConfigManager2 {
    public final Context context;
    public final FirebaseInstallationsApi installations;
    public final AnalyticsConnector analyticsConnector;
    public final Executor executor;
    public final ConfigCacheClient defaultsCache;
    public final ConfigCacheClient activatedCache;
    public final ConfigCacheClient fetchedCache;
    public final ConfigFetchHandler fetchHandler;
    public final ConfigGetParameterHandler valueHandler;
    public final ConfigMetadataClient realtimeHandler;

    /**
     * Builds one map per array element in array order; an empty array gives an empty list, and an
     * element that is not a JSON object makes getJSONObject throw, aborting the whole parse with
     * no partial list returned.
     */
    public static ArrayList parseJsonArray(JSONArray a) throws JSONException {
        ArrayList list = new ArrayList();
        for (int i = 0; i < a.length(); i++) {
            HashMap map = new HashMap();
            JSONObject object = a.getJSONObject(i);
            Iterator keys = object.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                // getString returns each value in string form, so a numeric value such as 5 is
                // stored as the text "5" rather than as a number.
                String string = object.getString(key);
                map.put(key, string);
            }
            list.add(map);
        }
        return list;
    }

    public RemoteConfigManager2(Context context, FirebaseInstallationsApi firebaseInstallationsApi, AnalyticsConnector analyticsConnector, ExecutorService executorService, ConfigCacheClient defaultsCache, ConfigCacheClient activatedCache, ConfigCacheClient fetchedCache, ConfigFetchHandler fetchHandler, ConfigGetParameterHandler valueHandler, ConfigMetadataClient realtimeRemoteConfig) {
        this.context = context;
        this.installations = firebaseInstallationsApi;
        this.analyticsConnector = analyticsConnector;
        this.executor = executorService;
        this.defaultsCache = defaultsCache;
        this.activatedCache = activatedCache;
        this.fetchedCache = fetchedCache;
        this.fetchHandler = fetchHandler;
        this.valueHandler = valueHandler;
        this.realtimeHandler = realtimeRemoteConfig;
    }
    public final Task<Boolean> fetch() {
        ConfigFetchHandler fetchHandler = this.fetchHandler;
        // The interval is read from the metadata client's stored preferences under
        // minimum_fetch_interval_in_seconds, falling back to the fetch handler's default when
        // nothing has been stored.
        ConfigMetadataClient metadataClient = fetchHandler.g;
        long cachedTimestampTimeMillis = metadataClient.a.getLong("minimum_fetch_interval_in_seconds",
                ConfigFetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS);
        // The first continuation runs on the fetch handler's own executor, while the final step
        // runs on this manager's executor.
        Task task = fetchHandler.e.b();
        FetchContinuation continuation = new FetchContinuation(fetchHandler, cachedTimestampTimeMillis);
        // onSuccessTask skips a step when the task before it failed, so a failed fetch reaches the
        // caller as a failed Task without running either later step.
        return task.continueWithTask(fetchHandler.c, continuation).onSuccessTask(new MultiCallbackHandler(10)).onSuccessTask(
                executor, new CallbackDispatcher(this, 5));
    }
    /**
     * Returns a new map on each call, so callers can change it without touching the handler's
     * state.
     */
    public final HashMap getAll() {
        ConfigGetParameterHandler handler = this.valueHandler;
        HashSet keys = new HashSet();
        // Adding both key sets to one HashSet removes duplicates: if one source yields keys a and
        // b and the other yields b and c, the loop resolves three keys, and b appears only once.
        keys.addAll(ConfigGetParameterHandler.b(handler.c));
        keys.addAll(ConfigGetParameterHandler.b(handler.d));
        HashMap allConfigValues = new HashMap();
        Iterator keysIterator = keys.iterator();
        while (keysIterator.hasNext()) {
            String key = (String) keysIterator.next();
            // Each value comes from the handler's per-key lookup rather than from either source
            // directly, so the lookup decides which source wins for a shared key.
            allConfigValues.put(key, handler.c(key));
        }
        return allConfigValues;
    }
}
