/*
 * Reads one int from the shared MMKV store inside a two-parameter suspend lambda that
 * KVVisitor.getInt runs on the IO dispatcher through withContext. invoke copies this lambda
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

@DebugMetadata(c = "com.brirevio.nomad.mobile.android.data.mmkv.KVVisitor$getInt$2", f = "KVVisitor.kt", l = {}, m = "invokeSuspend")
public final class GetIntCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String key;
    public final int defaultValue;

    // Takes the default before the key, unlike the boolean, long and string readers; create keeps
    // this order when it copies.
    public GetIntCoroutine(int defaultValue, String key, Continuation completion) {
        super(2, completion);
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    public final Continuation<Unit> create(Object scope, Continuation<?> completion) {
        String keyCopy = this.key;
        return (Continuation<Unit>) (Continuation) new GetIntCoroutine(this.defaultValue, keyCopy, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((GetIntCoroutine) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoreUtils.throwIfFailed(result);
        int value = KVVisitor.kv.getInt(this.key, this.defaultValue);
        // Boxed because invokeSuspend returns Object; a missing key yields the default, 0 when
        // called from KVVisitor.
        return new Integer(value);
    }

}
