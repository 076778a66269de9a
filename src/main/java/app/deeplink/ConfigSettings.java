/*
 * Holds two fetch settings built from a mutable Builder: callers set fields on the Builder, then
 * pass it to the constructor, which copies the values into final fields.
 */
package app.deeplink;

import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

public final class ConfigSettings {
    public final long fetchTimeout;
    public final long minimumFetchInterval;

    /**
     * Both fields are primitives copied at construction, so changing the builder afterwards does
     * not alter settings already built.
     */
    public ConfigSettings(Builder builder) {
        this.fetchTimeout = builder.fetchTimeout;
        this.minimumFetchInterval = builder.minimumFetchInterval;
    }

    public static final class Builder {
        /**
         * Defaults apply when a caller never sets them: a fetch timeout of 60 and the fetch
         * handler's default minimum interval.
         */
        public long fetchTimeout = 60L;
        public long minimumFetchInterval = ConfigFetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS;

        /**
         * Rejects negatives, so -1 throws IllegalArgumentException and leaves the old value, while
         * 0 is accepted; fetchTimeout has no such check because it is assigned directly.
         */
        public final void setMinimumFetchInterval(long minimumFetchInterval) {
            if (minimumFetchInterval < 0)
                throw new IllegalArgumentException("Minimum interval between fetches has to be a non-negative number. " + minimumFetchInterval + " is an invalid argument");
            this.minimumFetchInterval = minimumFetchInterval;
        }
    }
}
