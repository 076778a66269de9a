package app.kvstore;

import app.util2.CoreUtils;

import functions.Function2;

import lang.Unit;

import coroutines.CoroutineScope;

import continuations.Continuation2;

import intrinsics.CoroutineSingletons;

import internal.DebugMetadata;

import internal.SuspendLambda;

@DebugMetadata(c = "com.brirevio.nomad.mobile.android.data.mmkv.KVVisitor$getLong$2", f = "KVVisitor.kt", l = {}, m = "invokeSuspend")
public final class GetLongCoroutine extends SuspendLambda implements Function2 {
    public final String key;
    public final long defaultValue;

    public GetLongCoroutine(String key, long defaultValue, Continuation2<? super GetLongCoroutine> completion) {
        super(2, (Continuation2) completion);
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    public final Continuation2<Unit> create(Object scope, Continuation2<?> completion) {
        // Each run gets a new instance tied to the supplied completion, with the same key and
        // default.
        return (Continuation2<Unit>) (Continuation2) new GetLongCoroutine(key, defaultValue, (Continuation2) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((GetLongCoroutine) (Object) create((CoroutineScope) scope, (Continuation2) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoreUtils.throwIfFailed(result);
        long value = KVVisitor.kv.getLong(key, defaultValue);
        // Boxed because a coroutine body returns Object rather than a primitive.
        return new Long(value);
    }

}
