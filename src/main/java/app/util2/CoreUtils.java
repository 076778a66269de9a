package app.util2;

import app.clicklisteners.Result;

import kotlin.ResultKt;

/**
 * Small helpers the app's coroutine bodies and view models share: the kotlin.Result check that
 * starts every invokeSuspend, and tests on the app's own Result.
 */
public final class CoreUtils {
    private CoreUtils() {
    }

    /**
     * Rethrows the exception a resumed coroutine was handed, if any (kotlin.Result's throwOnFailure).
     */
    public static void throwIfFailed(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    /**
     * True only for a Result.Success; null and failures give false.
     */
    public static boolean isSuccessState(Result<?> result) {
        return result instanceof Result.Success;
    }

    /**
     * The value of a Result.Success when it is a [type], otherwise null.
     */
    public static <T> T getSuccessData(Result<?> result, Class<T> type) {
        if (result instanceof Result.Success) {
            Object value = ((Result.Success<?>) result).getValue();
            if (type.isInstance(value)) {
                return type.cast(value);
            }
        }
        return null;
    }
}
