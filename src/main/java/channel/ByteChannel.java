/*
 * Joins the read and write channel contracts into one type that also accepts an attached u1_2
 * value.
 */
package channel;

import ty.u1_2;

public interface ByteChannel extends ByteReadChannel, ByteWriteChannel {
    void attach(u1_2 job);
}
