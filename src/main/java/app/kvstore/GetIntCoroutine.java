package app.kvstore;

import app.util2.CoreUtils;

import functions.Function2;

import lang.Unit;

import coroutines.CoroutineScope;

import continuations.Continuation2;

import intrinsics.CoroutineSingletons;

import internal.DebugMetadata;

import internal.SuspendLambda;

@DebugMetadata(c = "com.brirevio.nomad.mobile.android.data.mmkv.KVVisitor$getInt$2", f = "KVVisitor.kt", l = {}, m = "invokeSuspend")
public final class GetIntCoroutine extends SuspendLambda implements Function2 {
    public final String key;
    public final int defaultValue;

    public GetIntCoroutine(int defaultValue, String key, Continuation2 completion) {
        super(2, completion);
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    public final Continuation2<Unit> create(Object scope, Continuation2<?> completion) {
        String keyCopy = this.key;
        // The order stays default-then-key. Swapping the two would not compile, because the types
        // differ.
        return (Continuation2<Unit>) (Continuation2) new GetIntCoroutine(this.defaultValue, keyCopy, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((GetIntCoroutine) (Object) create((CoroutineScope) scope, (Continuation2) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoreUtils.throwIfFailed(result);
        int value = KVVisitor.kv.getInt(this.key, this.defaultValue);
        // Boxed because a coroutine body returns Object. KVVisitor.getInt uses 0 as the default.
        return new Integer(value);
    }

}
