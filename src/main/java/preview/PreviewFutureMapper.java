/*
 * Chains futures: once the preceding Void future completes, the owner's StreamController supplies
 * the next frame future to continue with.
 */
package preview;

public final class PreviewFutureMapper implements d0.a_2 {
    public final StreamStateObserver owner;

    public PreviewFutureMapper(StreamStateObserver streamStateObserver) {
        owner = streamStateObserver;
    }

    @Override
    public final if_.a_2 apply(Object obj) {
        Void unused = (Void) obj;
        return owner.listener.nextFrameFuture();
    }
}
