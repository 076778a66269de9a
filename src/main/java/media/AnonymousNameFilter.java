package media;

import java.util.regex.Pattern;

/**
 * Adds no members to a_2 beyond its constructor.
 */
public final class AnonymousNameFilter extends android.support.v4.media.a_2 {
    public AnonymousNameFilter() {
        // Matches trailing anonymous class suffixes such as "$1$2"; the compiled pattern is not kept.
        Pattern.compile("(\\$\\d+)+$");
    }
}
