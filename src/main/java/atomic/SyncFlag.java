/*
 * Wraps a volatile int as a one-way boolean flag changed through a field updater, tracing a
 * successful change unless the logger is Tracer.None.INSTANCE. Only 0 and 1 are written, and no
 * method here resets it.
 */
package atomic;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class SyncFlag {
    @Deprecated
    public static final AtomicIntegerFieldUpdater<SyncFlag> UPDATER = AtomicIntegerFieldUpdater.newUpdater(SyncFlag.class, "value");
    public final Tracer logger;
    public volatile int value;

    public SyncFlag(Tracer.None none) {
        this.logger = none;
        this.value = 0;
    }

    public final boolean compareAndSetTrue() {
        // Only the first caller to move 0 to 1 gets true; every later call sees 1 and returns
        // false.
        boolean compareAndSet = UPDATER.compareAndSet(this, 0, 1);
        if (compareAndSet) {
            Tracer.None none = Tracer.None.INSTANCE;
            Tracer logger = this.logger;
            if (logger != none) {
                logger.getClass();
                Tracer.log("CAS(false, true)");
            }
        }
        return compareAndSet;
    }

    @Override
    public final String toString() {
        if (this.value != 0) {
            return "true";
        }
        return "false";
    }
}
