package app.kvstore;

import app.util2.CoreUtils;

import com.tencent.mmkv.MMKV;

import functions.Function2;

import lang.Unit;

import coroutines.CoroutineBuilders;

import coroutines.CoroutineScope;

import coroutines.Dispatchers;

import continuations.Continuation2;

import intrinsics.CoroutineSingletons;

import internal.DebugMetadata;

import internal.SuspendLambda;

/**
 * Suspending wrappers around the shared MMKV store. Every call is shifted to Dispatchers.IO
 * through withContext, so the store work never runs on the caller's thread.
 */
public final class KVVisitor {
    public static final KVVisitor INSTANCE = new KVVisitor();
    /**
     * Created when the class first loads, so MMKV must already be initialized before any member
     * here is used.
     */
    public static final MMKV kv = MMKV.defaultMMKV();

    public static Object getBoolean(KVVisitor kvVisitor, String key, Continuation2 continuation) {
        // Throws NullPointerException right here if kvVisitor is null, before any work is
        // scheduled.
        kvVisitor.getClass();
        return CoroutineBuilders.withContext(continuation, Dispatchers.IO, new GetBooleanCoroutine(key, false, null));
    }
    public static Object getInt(KVVisitor kvVisitor, String key, Continuation2 continuation) {
        kvVisitor.getClass();
        // A missing key yields 0. The int reader takes its default before the key.
        return CoroutineBuilders.withContext(continuation, Dispatchers.IO, new GetIntCoroutine(0, key, null));
    }
    public static Object getString(KVVisitor kvVisitor, String key, Continuation2 continuation) {
        kvVisitor.getClass();
        // A missing key yields null rather than an empty string.
        return CoroutineBuilders.withContext(continuation, Dispatchers.IO, new GetStringCoroutine(key, null, null));
    }
    public static Object putBoolean(String key, boolean value, Continuation2 continuation) {

        // The local class captures key and value from the enclosing method. create hands them on,
        // so every run writes the same pair.
        @DebugMetadata(c = "com.brirevio.nomad.mobile.android.data.mmkv.KVVisitor$putBoolean$2", f = "KVVisitor.kt", l = {}, m = "invokeSuspend")  final class PutBooleanCoroutine extends SuspendLambda implements Function2 {

            public PutBooleanCoroutine(String key, boolean value, Continuation2<? super PutBooleanCoroutine> completion) {
                super(2, (Continuation2) completion);
            }

            @Override
            public final Continuation2<Unit> create(Object scope, Continuation2<?> completion) {
                return (Continuation2<Unit>) (Continuation2) new PutBooleanCoroutine(key, value, (Continuation2) completion);
            }

            @Override
            public final Object invoke(Object scope, Object completion) {
                return ((PutBooleanCoroutine) (Object) create((CoroutineScope) scope, (Continuation2) completion)).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                CoreUtils.throwIfFailed(result);
                return kv.putBoolean(key, value);
            }

        }
        // withContext returns COROUTINE_SUSPENDED when it parks. That marker must reach the caller
        // unchanged so the caller can resume later. In every other case the store's return value
        // is dropped and Unit is returned.
        Object e = CoroutineBuilders.withContext(continuation, Dispatchers.IO, new PutBooleanCoroutine(key, value, null));
        if (e == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return e;
        }
        return Unit.INSTANCE;
    }
    public static Object putInt(int value, String key, Continuation2 continuation) {
        // Suspend-or-Unit handling matches putBoolean. Here the value comes before the key, unlike
        // the other writers.
        Object e = CoroutineBuilders.withContext(continuation, Dispatchers.IO, new PutIntCoroutine(value, key, null));
        if (e == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return e;
        }
        return Unit.INSTANCE;
    }
    public static Object putLong(String key, long value, Continuation2 continuation) {

        @DebugMetadata(c = "com.brirevio.nomad.mobile.android.data.mmkv.KVVisitor$putLong$2", f = "KVVisitor.kt", l = {}, m = "invokeSuspend")  final class PutLongCoroutine extends SuspendLambda implements Function2 {

            public PutLongCoroutine(String key, long value, Continuation2<? super PutLongCoroutine> completion) {
                super(2, (Continuation2) completion);
            }

            @Override
            public final Continuation2<Unit> create(Object scope, Continuation2<?> completion) {
                return (Continuation2<Unit>) (Continuation2) new PutLongCoroutine(key, value, (Continuation2) completion);
            }

            @Override
            public final Object invoke(Object scope, Object completion) {
                return ((PutLongCoroutine) (Object) create((CoroutineScope) scope, (Continuation2) completion)).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                CoreUtils.throwIfFailed(result);
                return kv.putLong(key, value);
            }

        }
        // Same handling: pass the suspension marker through, otherwise discard the store's result
        // and return Unit.
        Object e = CoroutineBuilders.withContext(continuation, Dispatchers.IO, new PutLongCoroutine(key, value, null));
        if (e == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return e;
        }
        return Unit.INSTANCE;
    }
    public static Object putString(String key, String value, Continuation2 continuation) {

        @DebugMetadata(c = "com.brirevio.nomad.mobile.android.data.mmkv.KVVisitor$putString$2", f = "KVVisitor.kt", l = {}, m = "invokeSuspend")  final class PutStringCoroutine extends SuspendLambda implements Function2 {

            public PutStringCoroutine(String key, String value, Continuation2<? super PutStringCoroutine> completion) {
                super(2, (Continuation2) completion);
            }

            @Override
            public final Continuation2<Unit> create(Object scope, Continuation2<?> completion) {
                return (Continuation2<Unit>) (Continuation2) new PutStringCoroutine(key, value, (Continuation2) completion);
            }

            @Override
            public final Object invoke(Object scope, Object completion) {
                return ((PutStringCoroutine) (Object) create((CoroutineScope) scope, (Continuation2) completion)).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                CoreUtils.throwIfFailed(result);
                return kv.putString(key, value);
            }

        }
        // A null value is passed straight to the store; nothing here filters it.
        Object e = CoroutineBuilders.withContext(continuation, Dispatchers.IO, new PutStringCoroutine(key, value, null));
        if (e == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return e;
        }
        return Unit.INSTANCE;
    }

}
