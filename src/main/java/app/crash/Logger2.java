package app.crash;

import java.util.Arrays;

public final class Logger2 {
    /**
     * Message, throwable, tag and int are ignored. Only a copy of the args reaches
     * TimberLogger.copyArgs. A null args array throws at objArr.length.
     */
    public static void debug(String str, Object... objArr) {
        int treeCount = VarargsSink.Companion.getINDEX_ZERO();
        VarargsSink.Companion.copyArgs(Arrays.copyOf(objArr, objArr.length));
    }

    public static void error(String str, Throwable th, Object[] objArr, int i) {
        int treeCount = VarargsSink.Companion.getINDEX_ZERO();
        VarargsSink.Companion.copyArgs(Arrays.copyOf(objArr, objArr.length));
    }

    public static void warn(String tag, Object[] objArr) {
        int treeCount = VarargsSink.Companion.getINDEX_ZERO();
        VarargsSink.Companion.copyArgs(Arrays.copyOf(objArr, objArr.length));
    }
}
