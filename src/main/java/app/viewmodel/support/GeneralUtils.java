/*
 * Small shared helpers for hash mixing, dispatcher factory lookup and string building.
 */
package app.viewmodel.support;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import dispatch.DispatcherFactory;
import looper.LooperDispatcherFactory;

public final class GeneralUtils {
    /**
     * Integer.hashCode(i) is i itself, so this computes (i + i2) * i3; for example (2, 5, 31)
     * gives 217.
     */
    public static final int combineHash(int i, int i2, int i3) {
        return (Integer.hashCode(i) + i2) * i3;
    }

    public static final Iterator loadServices() {
        try {
            return Arrays.asList(new DispatcherFactory[]{new LooperDispatcherFactory()}).iterator();
        } catch (Throwable th) {
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
    }

    public static void appendAll(StringBuilder sb, Integer num, String str, String str2, String str3) {
        sb.append(num);
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
    }
}
