/*
 * Abstract result of a sync that exposes a status, a message and a delay; newBuilder starts a
 * DefaultSyncResult builder with its delay set to zero.
 */
package app.retry;

public abstract class SyncResult {

    public abstract ResultStatus2 getStatus();
    public abstract String getMessage();
    public abstract long getDelayMillis();

    public static DefaultSyncResult.Builder newBuilder() {
        DefaultSyncResult.Builder builder = new DefaultSyncResult.Builder();
        builder.delayMillis = 0L;
        return builder;
    }

    // Base type of the builders that create a SyncResult.
    public abstract static class ResultBuilder {
    }

    public enum ResultStatus2 {
        OK, BAD_CONFIG, AUTH_ERROR
    }
}
