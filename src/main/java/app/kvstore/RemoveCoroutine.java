package app.kvstore;

import app.util2.CoreUtils;

import functions.Function2;

import lang.Unit;

import coroutines.CoroutineScope;

import continuations.Continuation2;

import intrinsics.CoroutineSingletons;

import internal.DebugMetadata;

import internal.SuspendLambda;

@DebugMetadata(c = "com.brirevio.nomad.mobile.android.data.mmkv.KVVisitor$remove$2", f = "KVVisitor.kt", l = {}, m = "invokeSuspend")
public final class RemoveCoroutine extends SuspendLambda implements Function2 {
    public final String key;

    public RemoveCoroutine(String key, Continuation2<? super RemoveCoroutine> completion) {
        super(2, (Continuation2) completion);
        this.key = key;
    }

    @Override
    public final Continuation2<Unit> create(Object scope, Continuation2<?> completion) {
        // Each run gets a fresh instance bound to the new completion, with the same key.
        return (Continuation2<Unit>) (Continuation2) new RemoveCoroutine(key, (Continuation2) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((RemoveCoroutine) (Object) create((CoroutineScope) scope, (Continuation2) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoreUtils.throwIfFailed(result);
        // The store's return value is passed back to whoever runs this body.
        return KVVisitor.kv.remove(key);
    }

}
