/*
 * Buffered Source that also acts as an NIO readable channel. It offers reads of primitives,
 * strings, byte arrays and ByteStrings, byte searches, peeking and option selection over its
 * Buffer.
 */
package io;

import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface BufferedSource extends Source, ReadableByteChannel {
    long B0(ByteString byteString) throws IOException;

    String E0() throws IOException;

    int F0() throws IOException;

    byte[] readByteArray() throws IOException;

    boolean exhausted() throws IOException;

    /**
     * Searches for byte b from fromIndex to toIndex and gives the position as a long.
     */
    long indexOf(byte b, long fromIndex, long toIndex) throws IOException;

    long Q() throws IOException;

    long Q0() throws IOException;

    /**
     * Moves what remains into sink and returns the number of bytes moved, as a long.
     */
    long readAll(BufferedSink sink) throws IOException;

    int select(Options options) throws IOException;

    String T(long byteCount) throws IOException;

    /**
     * Unlike request, which answers with a boolean, require has no result, so a shortfall can only
     * surface as an IOException.
     */
    void require(long byteCount) throws IOException;

    Buffer c();

    long f1() throws IOException;

    String readString(Charset charset) throws IOException;

    InputStream inputStream();

    boolean rangeEquals(long offset, ByteString byteString) throws IOException;

    b0_2 peek();

    void readFully(Buffer sink, long byteCount) throws IOException;

    ByteString readByteString() throws IOException;

    byte readByte() throws IOException;

    void readFully(byte[] sink) throws IOException;

    int readInt() throws IOException;

    long readLong() throws IOException;

    short readShort() throws IOException;

    ByteString readByteString(long byteCount) throws IOException;

    void skip(long byteCount) throws IOException;

    long v0(ByteString byteString) throws IOException;

    boolean request(long byteCount) throws IOException;
}
