/*
 * Wraps a volatile reference changed through a field updater, offering compare-and-set by
 * identity, take-and-null and a plain set. Each change is traced unless the logger is
 * Tracer.None.INSTANCE.
 */
package atomic;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class SyncRef<T> {
    @Deprecated
    public static final AtomicReferenceFieldUpdater<SyncRef<?>, Object> UPDATER = (AtomicReferenceFieldUpdater) AtomicReferenceFieldUpdater.newUpdater(SyncRef.class, Object.class, "value");
    public final Tracer logger;
    public volatile T value;

    public SyncRef(T value, Tracer.None none) {
        this.logger = none;
        this.value = value;
    }

    public final boolean compareAndSet(T expected, T update) {
        boolean swapped;
        // Retries the swap while the field still holds expected by identity, and stops as soon as
        // another reference is present. An equal but distinct object counts as different, because
        // the comparison uses != rather than equals.
        while (true) {
            AtomicReferenceFieldUpdater<SyncRef<?>, Object> atomicReferenceFieldUpdater = UPDATER;
            if (atomicReferenceFieldUpdater.compareAndSet(this, expected, update)) {
                swapped = true;
                break;
            }
            if (atomicReferenceFieldUpdater.get(this) != expected) {
                swapped = false;
                break;
            }
        }
        if (swapped) {
            StringBuilder sb = new StringBuilder();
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
        return swapped;
    }

    public final Object getAndClear() {
        // Swaps in null atomically and returns what was there, so only one concurrent caller
        // obtains a given non-null value; on a field that is already null it returns null.
        Object andSet = UPDATER.getAndSet(this, null);
        Tracer.None none = Tracer.None.INSTANCE;
        Tracer logger = this.logger;
        if (logger != none) {
            StringBuilder sb = new StringBuilder();
            sb.append("getAndSet(null):");
            sb.append(andSet);
            String message = sb.toString();
            logger.getClass();
            Tracer.log(message);
        }
        return andSet;
    }

    public final void set(T value) {
        // Unconditional volatile write, not coordinated with compareAndSet.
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
