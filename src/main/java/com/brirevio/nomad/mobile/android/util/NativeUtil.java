package com.brirevio.nomad.mobile.android.util;

/**
 * Utility class for reading keys from the native library.
 * **/
public final class NativeUtil {
    public static final NativeUtil INSTANCE = new NativeUtil();

    static {
        // Runs once on class load; a load failure makes this class unusable.
        System.loadLibrary("native-p");
    }

    public final native String getKey1();

    public final native String getKey2();
}
