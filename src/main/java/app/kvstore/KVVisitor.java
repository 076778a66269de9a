/*
 * Gives the app one shared MMKV store, opened when the class loads, with two sets of accessors.
 * The methods taking a Continuation wrap each read or write in a suspend lambda and run it with
 * withContext on the IO dispatcher. They hand back either the value (Unit for writes) or the
 * suspend marker to the caller's state machine. The short static methods further down hit the same
 * store directly on the calling thread, so a value written one way is seen by the other.
 */
package app.kvstore;

import app.util2.CoreUtils;

import com.tencent.mmkv.MMKV;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlinx.coroutines.BuildersKt;

import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.Dispatchers;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class KVVisitor {
    /**
     * Singleton instance; the three async getters take a KVVisitor argument but only null-check
     * it.
     */
    public static final KVVisitor INSTANCE = new KVVisitor();
    /**
     * Set in the static initializer, so the MMKV library has to be initialized before any member
     * of this class is first used; every read and write in this package goes through this one
     * instance.
     */
    public static final MMKV kv = MMKV.defaultMMKV();

    public static Object getBoolean(KVVisitor kvVisitor, String key, Continuation continuation) {
        // Throws NullPointerException when kvVisitor is null.
        kvVisitor.getClass();
        // Returns whatever withContext returns: the boolean (false for a missing key) when it
        // completes at once, or the suspend marker, in which case the value arrives later through
        // continuation.
        return BuildersKt.withContext(Dispatchers.getIO(), new GetBooleanCoroutine(key, false, null), continuation);
    }
    public static Object getInt(KVVisitor kvVisitor, String key, Continuation continuation) {
        kvVisitor.getClass();
        // Note the argument order: the int default, 0, comes before the key.
        return BuildersKt.withContext(Dispatchers.getIO(), new GetIntCoroutine(0, key, null), continuation);
    }
    public static Object getString(KVVisitor kvVisitor, String key, Continuation continuation) {
        kvVisitor.getClass();
        // A missing key reads as null, since null is the default passed down.
        return BuildersKt.withContext(Dispatchers.getIO(), new GetStringCoroutine(key, null, null), continuation);
    }
    public static Object putBoolean(String key, boolean value, Continuation continuation) {

        // The local lambda class reads key and value from this method's parameters, so create and
        // invokeSuspend always use the values this call received.
        @DebugMetadata(c = "com.brirevio.nomad.mobile.android.data.mmkv.KVVisitor$putBoolean$2", f = "KVVisitor.kt", l = {}, m = "invokeSuspend")  final class PutBooleanCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

            public PutBooleanCoroutine(String key, boolean value, Continuation<? super PutBooleanCoroutine> completion) {
                super(2, (Continuation) completion);
            }

            @Override
            public final Continuation<Unit> create(Object scope, Continuation<?> completion) {
                return (Continuation<Unit>) (Continuation) new PutBooleanCoroutine(key, value, (Continuation) completion);
            }

            @Override
            public final Object invoke(Object scope, Object completion) {
                return ((PutBooleanCoroutine) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                CoreUtils.throwIfFailed(result);
                return kv.putBoolean(key, value);
            }

        }
        // The suspend marker must be passed straight back so the caller waits; any other result is
        // the put's own return value, which is dropped in favor of Unit.
        Object e = BuildersKt.withContext(Dispatchers.getIO(), new PutBooleanCoroutine(key, value, null), continuation);
        if (e == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return e;
        }
        return Unit.INSTANCE;
    }
    /**
     * Same shape as putBoolean but with the top-level PutIntCoroutine; the value comes before the
     * key here too.
     */
    public static Object putInt(int value, String key, Continuation continuation) {
        Object e = BuildersKt.withContext(Dispatchers.getIO(), new PutIntCoroutine(value, key, null), continuation);
        if (e == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return e;
        }
        return Unit.INSTANCE;
    }
    /**
     * putLong and putString repeat the putBoolean shape, each with its own local lambda capturing
     * the method's parameters.
     */
    public static Object putLong(String key, long value, Continuation continuation) {

        @DebugMetadata(c = "com.brirevio.nomad.mobile.android.data.mmkv.KVVisitor$putLong$2", f = "KVVisitor.kt", l = {}, m = "invokeSuspend")  final class PutLongCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

            public PutLongCoroutine(String key, long value, Continuation<? super PutLongCoroutine> completion) {
                super(2, (Continuation) completion);
            }

            @Override
            public final Continuation<Unit> create(Object scope, Continuation<?> completion) {
                return (Continuation<Unit>) (Continuation) new PutLongCoroutine(key, value, (Continuation) completion);
            }

            @Override
            public final Object invoke(Object scope, Object completion) {
                return ((PutLongCoroutine) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                CoreUtils.throwIfFailed(result);
                return kv.putLong(key, value);
            }

        }
        Object e = BuildersKt.withContext(Dispatchers.getIO(), new PutLongCoroutine(key, value, null), continuation);
        if (e == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return e;
        }
        return Unit.INSTANCE;
    }
    public static Object putString(String key, String value, Continuation continuation) {

        @DebugMetadata(c = "com.brirevio.nomad.mobile.android.data.mmkv.KVVisitor$putString$2", f = "KVVisitor.kt", l = {}, m = "invokeSuspend")  final class PutStringCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

            public PutStringCoroutine(String key, String value, Continuation<? super PutStringCoroutine> completion) {
                super(2, (Continuation) completion);
            }

            @Override
            public final Continuation<Unit> create(Object scope, Continuation<?> completion) {
                return (Continuation<Unit>) (Continuation) new PutStringCoroutine(key, value, (Continuation) completion);
            }

            @Override
            public final Object invoke(Object scope, Object completion) {
                return ((PutStringCoroutine) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                CoreUtils.throwIfFailed(result);
                return kv.putString(key, value);
            }

        }
        Object e = BuildersKt.withContext(Dispatchers.getIO(), new PutStringCoroutine(key, value, null), continuation);
        if (e == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return e;
        }
        return Unit.INSTANCE;
    }


    // Direct reads and writes of the same store, for Kotlin callers (a suspend caller can't pass its
    // continuation to the methods above). MMKV is memory-mapped, so these return at once.

    public static String getString(String key) {
        // Runs on the calling thread; a missing key gives null, as in the async getString.
        return kv.getString(key, null);
    }

    public static int getInt(String key) {
        // A missing key gives 0, matching the async getInt.
        return kv.getInt(key, 0);
    }

    public static long getLong(String key, long defaultValue) {
        // Unlike the int and string readers, the caller chooses the default here.
        return kv.getLong(key, defaultValue);
    }

    public static boolean getBoolean(String key) {
        // A missing key reads as false; the two-argument overload below lets the caller choose
        // instead.
        return kv.getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return kv.getBoolean(key, defaultValue);
    }

    public static void putString(String key, String value) {
        kv.putString(key, value);
    }

    public static void putInt(int value, String key) {
        // Value comes before key in this signature, while the store call takes the usual key,
        // value order.
        kv.putInt(key, value);
    }

    public static void putLong(String key, long value) {
        kv.putLong(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        kv.putBoolean(key, value);
    }

    public static void remove(String key) {
        // After removal the getters above return their defaults for this key.
        kv.remove(key);
    }
}
