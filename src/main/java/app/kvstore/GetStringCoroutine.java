package app.kvstore;

import app.util2.CoreUtils;

import functions.Function2;

import lang.Unit;

import coroutines.CoroutineScope;

import continuations.Continuation2;

import intrinsics.CoroutineSingletons;

import internal.DebugMetadata;

import internal.SuspendLambda;

@DebugMetadata(c = "com.brirevio.nomad.mobile.android.data.mmkv.KVVisitor$getString$2", f = "KVVisitor.kt", l = {}, m = "invokeSuspend")
public final class GetStringCoroutine extends SuspendLambda implements Function2 {
    public final String key;
    public final String defaultValue;

    public GetStringCoroutine(String key, String defaultValue, Continuation2<? super GetStringCoroutine> completion) {
        super(2, (Continuation2) completion);
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    public final Continuation2<Unit> create(Object scope, Continuation2<?> completion) {
        // Builds a fresh instance per run for the given completion, keeping key and default.
        return (Continuation2<Unit>) (Continuation2) new GetStringCoroutine(key, defaultValue, (Continuation2) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((GetStringCoroutine) (Object) create((CoroutineScope) scope, (Continuation2) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoreUtils.throwIfFailed(result);
        // May return null, so callers must handle it.
        return KVVisitor.kv.getString(key, defaultValue);
    }

}
