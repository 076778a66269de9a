package app.kvstore;

import app.util2.CoreUtils;

import functions.Function2;

import lang.Unit;

import coroutines.CoroutineScope;

import continuations.Continuation2;

import intrinsics.CoroutineSingletons;

import internal.DebugMetadata;

import internal.SuspendLambda;

@DebugMetadata(c = "com.brirevio.nomad.mobile.android.data.mmkv.KVVisitor$getBoolean$2", f = "KVVisitor.kt", l = {}, m = "invokeSuspend")
public final class GetBooleanCoroutine extends SuspendLambda implements Function2 {
    public final String key;
    public final boolean defaultValue;

    public GetBooleanCoroutine(String key, boolean defaultValue, Continuation2<? super GetBooleanCoroutine> completion) {
        super(2, (Continuation2) completion);
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    public final Continuation2<Unit> create(Object scope, Continuation2<?> completion) {
        // Each run gets a fresh instance bound to the new completion and carries over the same key
        // and default.
        return (Continuation2<Unit>) (Continuation2) new GetBooleanCoroutine(key, defaultValue, (Continuation2) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((GetBooleanCoroutine) (Object) create((CoroutineScope) scope, (Continuation2) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The body has no suspension point, so this check on the incoming result is its only
        // failure path.
        CoreUtils.throwIfFailed(result);
        return KVVisitor.kv.getBoolean(key, defaultValue);
    }

}
