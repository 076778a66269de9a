/*
 * A final subclass of e_2 that adds no members, giving a distinct type.
 */
package channelerror;

import a3.e_2;

public final class ChannelError extends e_2 {
}
