/*
 * String and serialization helpers that concatenate values into builders or strings and add up
 * encoded sizes.
 */
package app.viewmodel.support;

import androidx.fragment.app.Fragment;

import com.google.protobuf.CodedOutputStream;

import java.util.Map;

import node.NodeUpdater;
import runtime.Recorder;

public final class MessageUtils {
    public static int computeSerializedSize(int i, int i2, int i3, int i4) {
        return CodedOutputStream.v(i) + i2 + i3 + i4;
    }

    public static String joinWithFragment(String str, Fragment fragment, String str2) {
        return new StringBuilder(str).append(fragment).append(str2).toString();
    }

    /**
     * Returns everything in sb, including text appended before this call, not just the map and the
     * suffix.
     */
    public static String appendMap(StringBuilder sb, Map map, String str) {
        sb.append(map);
        sb.append(str);
        return sb.toString();
    }

    /**
     * Returns the builder rather than a String so callers can keep appending.
     */
    public static StringBuilder buildLabel(String str, int i, String str2, int i2, String str3) {
        return new StringBuilder(str).append(i).append(str2).append(i2).append(str3);
    }

    public static void writeField(int i, Recorder recorder, int i2, NodeUpdater setter) {
        recorder.start(i);
        recorder.set(i2, setter);
    }
}
