package app.kvstore;

import app.util2.CoreUtils;

import functions.Function2;

import lang.Unit;

import coroutines.CoroutineScope;

import continuations.Continuation2;

import intrinsics.CoroutineSingletons;

import internal.DebugMetadata;

import internal.SuspendLambda;

@DebugMetadata(c = "com.brirevio.nomad.mobile.android.data.mmkv.KVVisitor$putInt$2", f = "KVVisitor.kt", l = {}, m = "invokeSuspend")
public final class PutIntCoroutine extends SuspendLambda implements Function2 {
    public final String key;
    public final int value;

    public PutIntCoroutine(int value, String key, Continuation2 completion) {
        super(2, completion);
        this.key = key;
        this.value = value;
    }

    @Override
    public final Continuation2<Unit> create(Object scope, Continuation2<?> completion) {
        String keyCopy = this.key;
        // Each run gets a new instance for the supplied completion, with the same value and key.
        return (Continuation2<Unit>) (Continuation2) new PutIntCoroutine(this.value, keyCopy, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((PutIntCoroutine) (Object) create((CoroutineScope) scope, (Continuation2) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoreUtils.throwIfFailed(result);
        // The store's return value is passed back, but KVVisitor.putInt replaces it with Unit.
        return KVVisitor.kv.putInt(this.key, this.value);
    }

}
