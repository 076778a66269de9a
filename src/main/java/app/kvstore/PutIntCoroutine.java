/*
 * Writes one int to the shared MMKV store inside a two-parameter suspend lambda that
 * KVVisitor.putInt runs on the IO dispatcher through withContext. invoke copies this lambda
 * through create onto the caller's continuation and runs invokeSuspend on the copy.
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

@DebugMetadata(c = "com.brirevio.nomad.mobile.android.data.mmkv.KVVisitor$putInt$2", f = "KVVisitor.kt", l = {}, m = "invokeSuspend")
public final class PutIntCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String key;
    public final int value;

    // Value comes before key, matching KVVisitor.putInt; create keeps this order.
    public PutIntCoroutine(int value, String key, Continuation completion) {
        super(2, completion);
        this.key = key;
        this.value = value;
    }

    @Override
    public final Continuation<Unit> create(Object scope, Continuation<?> completion) {
        String keyCopy = this.key;
        return (Continuation<Unit>) (Continuation) new PutIntCoroutine(this.value, keyCopy, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((PutIntCoroutine) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoreUtils.throwIfFailed(result);
        // Returns the store's own put result; KVVisitor.putInt drops it and reports Unit instead.
        return KVVisitor.kv.putInt(this.key, this.value);
    }

}
