/*
 * Builds the byte table of the standard Base64 alphabet, A–Z, a–z, 0–9, '+' and '/', where index i
 * gives the character for the 6-bit value i.
 */
package io;

public final class Base64 {
    public static final byte[] ENCODE_MAP;

    static {
        ByteString empty = ByteString.EMPTY;
        ENCODE_MAP = ByteString.Companion.c("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").data;
        // Also passes the URL-safe alphabet, with '-' and '_' in place of '+' and '/', to the same
        // factory.
        ByteString.Companion.c("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}
