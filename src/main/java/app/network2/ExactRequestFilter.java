/*
 * Media-type filter that accepts a type only when it matches the single type given at
 * construction.
 */
package app.network2;

import http.MediaType;
import http.MediaTypeFilter;

public final class ExactRequestFilter implements MediaTypeFilter {
    public final MediaType expected;

    public ExactRequestFilter(MediaType mediaType) {
        this.expected = mediaType;
    }

    @Override
    public final boolean accepts(MediaType mediaType) {
        // The incoming type is the receiver and the stored type the argument of matches, never the
        // other way round.
        return mediaType.matches(this.expected);
    }
}
