/*
 * Accepts JSON media types: plain application/json via matches, or any application/...+json type
 * judged on its type and subtype alone. It keeps no state, so the one shared INSTANCE serves every
 * caller.
 */
package app.network2;

import http.MediaType;
import http.MediaTypeFilter;

import text.StringsKt;

public final class JsonContentFilter implements MediaTypeFilter {
    public static final JsonContentFilter INSTANCE = new JsonContentFilter();

    @Override
    public final boolean accepts(MediaType mediaType) {
        MediaType withoutParameters;
        if (mediaType.matches(MediaType.Application.JSON)) {
            return true;
        }
        // Parameters are dropped so the string tested below ends in the subtype and not in text
        // such as a charset; application/problem+json with charset=utf-8 becomes
        // application/problem+json and passes.
        if (!mediaType.parameters.isEmpty()) {
            withoutParameters = new MediaType(mediaType.type, mediaType.subtype);
        } else {
            withoutParameters = mediaType;
        }
        String value = withoutParameters.toString();
        // Both checks are case-sensitive (ignoreCase false); text/json and application/xml fail
        // here.
        if (!StringsKt.startsWith(value, "application/", false) || !StringsKt.endsWith(value, "+json", false)) {
            return false;
        }
        return true;
    }
}
