/*
 * Picks a concrete barcode writer for the requested format and hands it the whole request
 * unchanged, returning that writer's BitMatrix. A new writer is created on every call and no
 * fields exist, so calls share nothing. A format without a case is rejected with
 * IllegalArgumentException before any encoding happens.
 */
package barcode.writer;

import app.viewmodel.support.ArrayWiper;

import app.util4.BitMatrix;

import com.google.zxing.WriterException;

import java.util.EnumMap;

import linear.CodabarWriter;
import linear.Code128Writer;
import linear.Code39Writer;
import linear.Code93Writer;
import linear.Ean13Writer;
import linear.Ean8Writer;
import linear.ItfWriter;
import linear.UpcAWriter;
import linear.UpcEWriter;

import pdf417.Pdf417Writer;

import qrcode.QrCodeWriter;

import aztec.ViewFinder;

public final class MultiFormatWriter implements Writer {
    @Override
    public final BitMatrix encode(String contents, BarcodeFormat format, int width, int height, EnumMap hints) throws WriterException {
        Writer writer;
        // Switching on a null format throws NullPointerException before any case is tried.
        switch (format) {
            case EAN_8:
                writer = new Ean8Writer();
                break;
            case UPC_E:
                writer = new UpcEWriter();
                break;
            case EAN_13:
                writer = new Ean13Writer();
                break;
            case UPC_A:
                writer = new UpcAWriter();
                break;
            case QR_CODE:
                writer = new QrCodeWriter();
                break;
            case CODE_39:
                writer = new Code39Writer();
                break;
            case CODE_93:
                writer = new Code93Writer();
                break;
            case CODE_128:
                writer = new Code128Writer();
                break;
            case ITF:
                writer = new ItfWriter();
                break;
            case PDF_417:
                writer = new Pdf417Writer();
                break;
            case CODABAR:
                writer = new CodabarWriter();
                break;
            // ArrayWiper and ViewFinder are assigned to a Writer variable, so both must implement
            // Writer for this to compile.
            case DATA_MATRIX:
                writer = new ArrayWiper();
                break;
            case AZTEC:
                writer = new ViewFinder();
                break;
            default:
                // Reached for any BarcodeFormat constant that has no case above.
                throw new IllegalArgumentException("No encoder available for format " + format);
        }
        // The format is passed on as well, so the chosen writer receives the same request this
        // method was given.
        return writer.encode(contents, format, width, height, hints);
    }
}
