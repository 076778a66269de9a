/*
 * Tracks failed responses and decides when the next request may go out, while the constructor
 * lazily creates the shared ConfigSource and CacheStore singletons. onResponse either resets the
 * failure count or sets nextAttemptTime, and canRequest compares the clock with that time.
 */
package app.retry;

import app.config.ConfigSource;

import app.store.CacheStore;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public final class RetryBackoff {

    public static final long defaultDelayMillis = TimeUnit.HOURS.toMillis(24);
    public static final long maxBackoffMillis = TimeUnit.MINUTES.toMillis(30);

    public final CacheStore cacheStore;

    public int failureCount;
    public long nextAttemptTime;

    public RetryBackoff() {
        if (ConfigSource.instance == null) {
            // reading the static field initializes CacheStore before the ConfigSource is created
            Pattern pattern = CacheStore.pattern;
            ConfigSource.instance = new ConfigSource();
        }
        ConfigSource configSource = ConfigSource.instance;
        if (CacheStore.instance == null) {
            CacheStore.instance = new CacheStore(configSource);
        }
        cacheStore = CacheStore.instance;
    }

    public final synchronized boolean canRequest() {
        return failureCount == 0 || (System.currentTimeMillis() > nextAttemptTime);
    }

    public final synchronized void onResponse(int statusCode) {
        // 2xx, 401 and 404 clear the count, so canRequest allows the next call at once; any other
        // failing code not handled below waits 24 hours.
        if ((statusCode >= 200 && statusCode < 300) || statusCode == 401 || statusCode == 404) {
            failureCount = 0;
            return;
        }

        failureCount++;
        long delay;

        synchronized(this) {
            if (statusCode == 429 || (statusCode >= 500 && statusCode < 600)) {
                // The delay is 2^failureCount ms plus 0–999 random ms. For example, a third
                // failure gives 8 ms plus up to 999 ms, and the 30-minute cap applies from the
                // 21st failure (2^21 ≈ 2.1 million ms).
                double exp = Math.pow(2, failureCount);
                long jitter = (long) (exp + ((long) (Math.random() * 1000.0)));
                delay = Math.min(jitter, maxBackoffMillis);
            } else {
                delay = defaultDelayMillis;
            }
        }

        nextAttemptTime = System.currentTimeMillis() + delay;
    }
}
