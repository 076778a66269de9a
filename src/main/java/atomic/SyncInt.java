/*
 * Wraps a volatile int changed through a field updater, offering compare-and-set, take-and-zero
 * and a plain set. Each successful change is traced unless the logger is Tracer.None.INSTANCE.
 * toString reads the current value without tracing.
 */
package atomic;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class SyncInt {
    @Deprecated
    public static final AtomicIntegerFieldUpdater<SyncInt> UPDATER = AtomicIntegerFieldUpdater.newUpdater(SyncInt.class, "value");
    public final Tracer logger;
    public volatile int value;

    public SyncInt(int value, Tracer.None none) {
        this.logger = none;
        this.value = value;
    }

    public final boolean compareAndSet(int expected, int update) {
        // Compares by int value: with 5 stored, compareAndSet(5, 7) stores 7 and returns true, and
        // a following compareAndSet(5, 9) returns false and changes nothing.
        boolean compareAndSet = UPDATER.compareAndSet(this, expected, update);
        if (compareAndSet) {
            StringBuilder sb = new StringBuilder();
            // The trace message is built only after a successful swap; a failed attempt logs
            // nothing.
            sb.append(expected);
            sb.append(", ");
            sb.append(update);
            sb.append(')');
            String message = sb.toString();
            Tracer.None none = Tracer.None.INSTANCE;
            Tracer logger = this.logger;
            if (logger != none) {
                logger.getClass();
                Tracer.log(message);
            }
        }
        return compareAndSet;
    }

    public final int getAndReset() {
        // Reads and zeros in one atomic step, so two concurrent callers never both receive the
        // same nonzero value; with 7 stored, one gets 7 and the other 0.
        int andSet = UPDATER.getAndSet(this, 0);
        Tracer.None none = Tracer.None.INSTANCE;
        Tracer logger = this.logger;
        if (logger != none) {
            StringBuilder sb = new StringBuilder();
            sb.append("getAndSet(0):");
            sb.append(andSet);
            String message = sb.toString();
            logger.getClass();
            Tracer.log(message);
        }
        return andSet;
    }

    public final void set(int value) {
        // A plain volatile write that ignores the prior value, so it can overwrite the result of a
        // concurrent compareAndSet.
        this.value = value;
        Tracer logger = this.logger;
        if (logger != Tracer.None.INSTANCE) {
            Tracer.log("set(" + value + ')');
        }
    }

    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }
}
