/*
 * Sink that also acts as an NIO writable channel and exposes its Buffer. Most write methods return
 * the sink itself, so calls can be chained.
 */
package io;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.channels.WritableByteChannel;

public interface BufferedSink extends Sink, WritableByteChannel {
    BufferedSink A(int value) throws IOException;

    BufferedSink J(int value) throws IOException;

    BufferedSink write(byte[] source) throws IOException;

    BufferedSink P() throws IOException;

    BufferedSink a1(long value) throws IOException;

    Buffer c();

    BufferedSink writeUtf8(String string) throws IOException;

    /**
     * Returns a long count of bytes taken from source, instead of the sink used for chaining.
     */
    long writeAll(Source source) throws IOException;

    OutputStream outputStream();

    @Override
    void flush() throws IOException;

    /**
     * Writes byteCount bytes of source, starting at offset.
     */
    BufferedSink write(byte[] source, int offset, int byteCount) throws IOException;

    BufferedSink write(ByteString byteString) throws IOException;

    BufferedSink p0(long value) throws IOException;

    BufferedSink v() throws IOException;

    BufferedSink w(int value) throws IOException;

    BufferedSink x0(int start, int end, String string) throws IOException;
}
