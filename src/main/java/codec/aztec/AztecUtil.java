/*
 * Helpers for Aztec symbols. drawBullseye draws the concentric finder pattern. encodeWords packs a
 * bit stream into fixed-size words and Reed-Solomon encodes them. stuffBits rewrites words so that
 * no word's upper bits are all zeros or all ones. The methods share no state.
 */
package codec.aztec;

import app.util4.BitMatrix;
import app.util4.BitVector;

import com.google.android.gms.internal.firebase_auth_api.ReedSolomonEncoder;

import ecc.galois.GaloisField;

public final class AztecUtil {
    public static final int[] EMPTY;

    static {
        EMPTY = new int[]{};
    }

    public static void drawBullseye(BitMatrix matrix, int offset, int size) {
        int low;
        int ring = 0;
        // Sets the perimeter of every second square around (offset, offset), skipping the odd
        // rings. With size 5 the filled rings have half-widths 0, 2 and 4.
        while (ring < size) {
            low = offset - ring;
            for (int j = low; j <= offset + ring; j++) {
                matrix.set(j, low);
                matrix.set(j, offset + ring);
                matrix.set(low, j);
                matrix.set(offset + ring, j);
            }
            ring += 2;
        }
        // Marks just outside half-width size to give orientation: three modules at one corner, two
        // at the next corner and one at the far corner.
        int corner = offset - size;
        matrix.set(corner, corner);
        low = corner + 1;
        matrix.set(low, corner);
        matrix.set(corner, low);
        int far = offset + size;
        matrix.set(far, corner);
        matrix.set(far, low);
        matrix.set(far, far - 1);
    }

    public static BitVector encodeWords(BitVector bits, int totalSymbolBits, int wordSize) {
        ReedSolomonEncoder rsEncoder;
        int messageSizeInWords = bits.bitCount / wordSize;
        switch (wordSize) {
            case 4:
                rsEncoder = new ReedSolomonEncoder(GaloisField.FIELD_16);
                break;
            case 6:
                rsEncoder = new ReedSolomonEncoder(GaloisField.FIELD_64);
                break;
            case 8:
                rsEncoder = new ReedSolomonEncoder(GaloisField.FIELD_256_301);
                break;
            case 10:
                rsEncoder = new ReedSolomonEncoder(GaloisField.FIELD_1024);
                break;
            case 12:
                rsEncoder = new ReedSolomonEncoder(GaloisField.FIELD_4096);
                break;
            default:
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("Unsupported word size ");
                stringBuilder.append(wordSize);
                throw new IllegalArgumentException(stringBuilder.toString());
        }
        // totalSymbolBits sets the word capacity. For example, 100 bits at word size 6 give 16
        // words; with 60 message bits, 10 are data and 6 are check words, and 100 % 6 = 4 zero
        // bits lead the result.
        int totalSizeBits = totalSymbolBits / wordSize;
        int[] messageWords = new int[totalSizeBits];
        int wordCount = bits.bitCount / wordSize;
        for (int w = 0; w < wordCount; w++) {
            int start = w * wordSize;
            int wordValue = 0;
            for (int bit = 0; bit < wordSize; bit++) {
                int index = start + bit;
                if (bits.getBit(index)) {
                    // Bits are packed most significant first, so a word's first bit lands at
                    // position wordSize - 1.
                    wordValue |= 1 << ((wordSize - bit) - 1);
                }
            }
            messageWords[w] = wordValue;
        }
        rsEncoder.encode(messageWords, totalSizeBits - messageSizeInWords);
        totalSizeBits = totalSymbolBits % wordSize;
        BitVector messageBits = new BitVector();
        messageBits.appendBits(0, totalSizeBits);
        for (int startPad : messageWords) {
            messageBits.appendBits(startPad, wordSize);
        }
        return messageBits;
    }

    public static BitVector stuffBits(int wordSize, BitVector bits) {
        BitVector out = new BitVector();
        int n = bits.bitCount;
        // Covers every bit except the lowest; at word size 4 the mask is 14, binary 1110.
        int mask = (1 << wordSize) - 2;
        for (int i = 0; i < n; i += wordSize) {
            int word = 0;
            int j = 0;
            while (j < wordSize) {
                // Positions past the end read as 1, so the last word is padded with ones.
                if (i + j >= n || bits.getBit(i + j)) {
                    word |= 1 << ((wordSize - 1) - j);
                }
                j++;
            }
            // When the top wordSize - 1 bits are all ones or all zeros, the low bit is forced to
            // the opposite value. i then steps back one, so the displaced bit starts the next
            // word, and each stuffed word consumes only wordSize - 1 input bits.
            if ((word & mask) == mask) {
                out.appendBits(word & mask, wordSize);
                i -= 1;
            } else if ((word & mask) == 0) {
                out.appendBits(word | 1, wordSize);
                i -= 1;
            } else {
                out.appendBits(word, wordSize);
            }
        }
        return out;
    }
}
