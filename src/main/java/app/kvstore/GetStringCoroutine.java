/*
 * Reads one string from the shared MMKV store inside a two-parameter suspend lambda that
 * KVVisitor.getString runs on the IO dispatcher through withContext. invoke copies this lambda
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

@DebugMetadata(c = "com.brirevio.nomad.mobile.android.data.mmkv.KVVisitor$getString$2", f = "KVVisitor.kt", l = {}, m = "invokeSuspend")
public final class GetStringCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String key;
    public final String defaultValue;

    public GetStringCoroutine(String key, String defaultValue, Continuation<? super GetStringCoroutine> completion) {
        super(2, (Continuation) completion);
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    public final Continuation<Unit> create(Object scope, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new GetStringCoroutine(key, defaultValue, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // The scope argument is only cast; the work happens in the copy returned by create.
        return ((GetStringCoroutine) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoreUtils.throwIfFailed(result);
        // KVVisitor passes null as the default, so a missing key reads as null there.
        return KVVisitor.kv.getString(key, defaultValue);
    }

}
