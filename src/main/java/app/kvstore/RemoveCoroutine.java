/*
 * Deletes one key from the shared MMKV store inside a two-parameter suspend lambda meant for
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

@DebugMetadata(c = "com.brirevio.nomad.mobile.android.data.mmkv.KVVisitor$remove$2", f = "KVVisitor.kt", l = {}, m = "invokeSuspend")
public final class RemoveCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String key;

    public RemoveCoroutine(String key, Continuation<? super RemoveCoroutine> completion) {
        super(2, (Continuation) completion);
        this.key = key;
    }

    @Override
    public final Continuation<Unit> create(Object scope, Continuation<?> completion) {
        // Only the key is carried over, since removal needs nothing else.
        return (Continuation<Unit>) (Continuation) new RemoveCoroutine(key, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((RemoveCoroutine) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoreUtils.throwIfFailed(result);
        // Returns what kv.remove returns; afterwards reads of this key give their defaults.
        return KVVisitor.kv.remove(key);
    }

}
