/*
 * The contract every barcode writer here implements: it encodes contents at a format, size and
 * hints into a BitMatrix, or throws WriterException.
 */
package barcode.writer;

import app.util4.BitMatrix;

import com.google.zxing.WriterException;

import java.util.EnumMap;

public interface Writer {
    BitMatrix encode(String contents, BarcodeFormat format, int width, int height, EnumMap hints) throws WriterException;
}
