/*
 * Reads one boolean from the shared MMKV store as a two-parameter suspend lambda that
 * KVVisitor.getBoolean runs on the IO dispatcher through withContext. invoke copies this lambda
 * through create onto the caller's continuation, then runs invokeSuspend on that copy.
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

@DebugMetadata(c = "com.brirevio.nomad.mobile.android.data.mmkv.KVVisitor$getBoolean$2", f = "KVVisitor.kt", l = {}, m = "invokeSuspend")
public final class GetBooleanCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String key;
    public final boolean defaultValue;

    public GetBooleanCoroutine(String key, boolean defaultValue, Continuation<? super GetBooleanCoroutine> completion) {
        super(2, (Continuation) completion);
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    public final Continuation<Unit> create(Object scope, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new GetBooleanCoroutine(key, defaultValue, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // A new instance is run rather than this one, so the template built with a null completion
        // stays unused; the scope argument is only cast.
        return ((GetBooleanCoroutine) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The resume value goes to CoreUtils.throwIfFailed first; the store is read only after
        // that call returns normally.
        CoreUtils.throwIfFailed(result);
        // A missing key gives defaultValue, which is false when called from KVVisitor.
        return KVVisitor.kv.getBoolean(key, defaultValue);
    }

}
