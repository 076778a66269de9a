/*
 * Pools unshared Segments in buckets hashed by thread id, each bucket a linked stack with its head
 * in an AtomicReference. take pops a segment or makes a new one, and recycle pushes a detached one
 * back. Both claim a bucket by swapping in the EMPTY sentinel, so a thread that finds EMPTY
 * bypasses the pool.
 */
package io;

import java.util.concurrent.atomic.AtomicReference;

public final class SegmentPool {
    public static final Segment EMPTY;
    /**
     * Highest power of two not above twice the processor count minus one, so count minus one works
     * as a mask; 4 processors give 7, hence 4 buckets.
     */
    public static final int HASH_BUCKET_COUNT = Integer.highestOneBit(Runtime.getRuntime().availableProcessors() * 2 - 1);
    public static final AtomicReference<Segment>[] hashBuckets;

    static {
        Segment segment = new Segment(new byte[0], 0, 0, false, false);
        EMPTY = segment;
        AtomicReference<Segment>[] atomicReferenceArr = new AtomicReference[HASH_BUCKET_COUNT];
        for (int i = 0; i < HASH_BUCKET_COUNT; i++) {
            atomicReferenceArr[i] = new AtomicReference<>();
        }
        hashBuckets = atomicReferenceArr;
    }

    public static final void recycle(Segment segment) {
        Segment first;
        int count;
        // Only detached segments can be pooled; a linked one raises IllegalArgumentException.
        if (segment.next != null || segment.prev != null) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        } else if (!segment.shared) {
            // With 4 buckets, thread id 10 masked by 3 picks bucket 2.
            AtomicReference<Segment> atomicReference = hashBuckets[(int) (Thread.currentThread().getId() & ((long) (HASH_BUCKET_COUNT - 1)))];
            Segment empty = EMPTY;
            Segment andSet = atomicReference.getAndSet(empty);
            // Finding EMPTY means another thread holds the bucket, so the segment is dropped
            // rather than pooled.
            if (andSet != empty) {
                if (andSet != null) {
                    count = andSet.c;
                    first = andSet;
                } else {
                    first = null;
                    count = 0;
                }
                // The head's c holds the chain total in steps of 8192, so the ninth push finds
                // 65536, restores the chain and drops the segment; a bucket keeps at most eight.
                if (count >= 65536) {
                    atomicReference.set(first);
                    return;
                }
                segment.next = first;
                segment.pos = 0;
                segment.c = count + 8192;
                atomicReference.set(segment);
            }
        }
    }

    public static final Segment take() {
        AtomicReference<Segment> atomicReference = hashBuckets[(int) (Thread.currentThread().getId() & ((long) (HASH_BUCKET_COUNT - 1)))];
        Segment segment = EMPTY;
        Segment andSet = atomicReference.getAndSet(segment);
        if (andSet == segment) {
            return new Segment();
        }
        if (andSet == null) {
            // The null is put back to release the bucket before allocating.
            atomicReference.set(null);
            return new Segment();
        }
        // Pops the head, unlinking it and zeroing its c so that recycle can later push it again.
        atomicReference.set(andSet.next);
        andSet.next = null;
        andSet.c = 0;
        return andSet;
    }
}
