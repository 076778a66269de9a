/*
 * Builds keys from a fixed prefix, an underscore, and a name made only of Unicode letters and
 * digits.
 */
package app.events3;

import com.google.android.gms.internal.measurement.y7_2;

import java.util.regex.Pattern;

public final class PrefixedKeyBuilder implements KeyMaker {

    public static final Pattern ALPHANUMERIC = Pattern.compile("^[\\p{L}\\p{N}]+$");

    public final String prefix;

    public PrefixedKeyBuilder(String prefix) {
        this.prefix = prefix.concat("_");
    }

    public String buildKey(Object key) {
        String name = key.toString();
        // Empty names, spaces and punctuation such as "_" fail the match. With prefix "ev", the
        // key "click1" gives "ev_click1".
        if (!ALPHANUMERIC.matcher(name).matches()) {
            throw new IllegalArgumentException(y7_2.c("Invalid key: ", name));
        } else {
            return this.prefix + key;
        }
    }
}
