package app.crash;

import java.util.Arrays;

public final class Logger2 {
    /**
     * Message, throwable, tag and int are ignored. Only a copy of the args reaches
     * VarargsSink.copyArgs. A null args array throws at objArr.length.
     */
    public static void debug(String str, Object... objArr) {
        VarargsSink.Companion.copyArgs(Arrays.copyOf(objArr, objArr.length));
    }

    public static void error(String str, Throwable th, Object[] objArr, int i) {
        VarargsSink.Companion.copyArgs(Arrays.copyOf(objArr, objArr.length));
    }

    public static void warn(String tag, Object[] objArr) {
        VarargsSink.Companion.copyArgs(Arrays.copyOf(objArr, objArr.length));
    }
}
