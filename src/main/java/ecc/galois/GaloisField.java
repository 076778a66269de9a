/*
 * Builds exponent and logarithm tables for a binary finite field from a reduction polynomial and a
 * size, then multiplies elements by adding their logarithms. The six static fields are ready-made
 * fields created once at class load. Each instance also holds the zero polynomial for use by
 * GaloisPolynomial.
 */
package ecc.galois;

import navigation.StringBuilderUtils;

public final class GaloisField {
    public static final GaloisField FIELD_4096;
    public static final GaloisField FIELD_1024;
    public static final GaloisField FIELD_64;
    public static final GaloisField FIELD_16;
    public static final GaloisField FIELD_256_285;
    public static final GaloisField FIELD_256_301;
    public final int[] expTable;
    public final int[] logTable;
    public final int size;
    public final int primitive;
    public final int generatorBase;
    public final GaloisPolynomial zeroPoly;

    static {
        FIELD_4096 = new GaloisField(4201, 4096, 1);
        FIELD_1024 = new GaloisField(1033, 1024, 1);
        FIELD_64 = new GaloisField(67, 64, 1);
        FIELD_16 = new GaloisField(19, 16, 1);
        FIELD_256_285 = new GaloisField(285, 256, 0);
        FIELD_256_301 = new GaloisField(301, 256, 1);
    }

    public GaloisField(int primitive, int size, int generatorBase) {
        this.primitive = primitive;
        this.size = size;
        this.generatorBase = generatorBase;
        this.expTable = new int[size];
        this.logTable = new int[size];
        int value = 1;
        // Repeatedly doubles value; once it reaches size, XOR with primitive and masking by size -
        // 1 bring it back into range. For FIELD_16 (primitive 19) the entries run 1, 2, 4, 8, then
        // (16^19)&15 = 3.
        for (int exponent = 0; exponent < size; exponent++) {
            this.expTable[exponent] = value;
            value <<= 1;
            if (value >= size) {
                value = (value ^ primitive) & (size - 1);
            }
        }
        int exponent = 0;
        // Inverts expTable for exponents 0 to size - 2, the range multiply can index after its
        // modulo. logTable[0] keeps its default 0.
        while (exponent < size - 1) {
            this.logTable[this.expTable[exponent]] = exponent;
            exponent++;
        }
        this.zeroPoly = new GaloisPolynomial(this, new int[]{0});
        // Normalizes the coefficients of the constant polynomial 1; the result is not kept
        int[] oneCoefficients = {1};
        if (oneCoefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        int length = oneCoefficients.length;
        if (length > 1 && oneCoefficients[0] == 0) {
            int firstNonZero = 1;
            while (firstNonZero < length && oneCoefficients[firstNonZero] == 0) {
                firstNonZero++;
            }
            if (firstNonZero != length) {
                int[] trimmed = new int[length - firstNonZero];
                System.arraycopy(oneCoefficients, firstNonZero, trimmed, 0, trimmed.length);
            }
        }
    }

    public final int multiply(int left, int right) {
        // Zero has no logarithm here; logTable[0] holds 0, which would otherwise be read as the
        // element 1.
        if (left == 0 || right == 0) {
            return 0;
        }
        // Logs lie in 0..size-2, so their sum is reduced modulo size - 1. In FIELD_16, 3·8: logs 4
        // and 3 sum to 7, and expTable[7] = 11.
        return this.expTable[(this.logTable[left] + this.logTable[right]) % (this.size - 1)];
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("GF(0x");
        builder.append(Integer.toHexString(this.primitive));
        builder.append(',');
        return StringBuilderUtils.appendAndBuild(builder, this.size, ')');
    }
}
