/*
 * Extends j0_2 with a getter that hands out a ByteChannel.
 */
package channel;

import ty.j0_2;

public interface ChannelHolder extends j0_2 {
    ByteChannel getChannel();
}
