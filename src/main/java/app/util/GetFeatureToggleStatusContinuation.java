/*
 * Continuation state for RemoteConfigUtil.getFeatureToggleStatus. key and defaultValue are kept
 * across its suspension point, result holds the resumed value, and label holds the step reached.
 */
package app.util;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.brirevio.nomad.mobile.android.util.RemoteConfigUtil", f = "RemoteConfigUtil.kt", l = 102, m = "getFeatureToggleStatus")
public final class GetFeatureToggleStatusContinuation extends ContinuationImpl {
    public String key;
    public boolean defaultValue;
    public Object result;
    public int label;
    public final RemoteConfigUtil remoteConfigUtil;

    public GetFeatureToggleStatusContinuation(RemoteConfigUtil remoteConfigUtil, Continuation<? super GetFeatureToggleStatusContinuation> continuation) {
        super((Continuation) continuation);
        this.remoteConfigUtil = remoteConfigUtil;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // On resume it records the value, sets the top bit of label, and calls
        // getFeatureToggleStatus again with this continuation.
        label |= 0x80000000;
        return remoteConfigUtil.getFeatureToggleStatus(null, this);
    }
}
