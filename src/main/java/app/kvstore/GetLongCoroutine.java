/*
 * Reads one long from the shared MMKV store inside a two-parameter suspend lambda meant for
 * withContext. invoke copies this lambda through create onto the caller's continuation and runs
 * invokeSuspend on the copy.
 */
package app.kvstore;

import app.util2.CoreUtils;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "com.brirevio.nomad.mobile.android.data.mmkv.KVVisitor$getLong$2", f = "KVVisitor.kt", l = {}, m = "invokeSuspend")
public final class GetLongCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String key;
    public final long defaultValue;

    public GetLongCoroutine(String key, long defaultValue, Continuation<? super GetLongCoroutine> completion) {
        super(2, (Continuation) completion);
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    public final Continuation<Unit> create(Object scope, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new GetLongCoroutine(key, defaultValue, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Each call runs a fresh copy, so one template object can be run any number of times.
        return ((GetLongCoroutine) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoreUtils.throwIfFailed(result);
        // A missing key yields whatever default the creator passed in, because no fixed fallback
        // is applied here.
        long value = KVVisitor.kv.getLong(key, defaultValue);
        // Boxed because invokeSuspend returns Object.
        return new Long(value);
    }

}
