/*
 * Adapts a ResumableFragment into a Callable that returns whatever the handler's get method gives
 * for the "firebase" key.
 */
package app.deeplink;

import java.util.concurrent.Callable;

public final class NamespaceCallable implements Callable {
    public final ResumableFragment handler;

    public NamespaceCallable(ResumableFragment handler) {
        this.handler = handler;
    }

    @Override
    public final Object call() {
        return this.handler.get("firebase");
    }
}
