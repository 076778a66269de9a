/*
 * Represents a polynomial over a GaloisField as coefficients ordered from highest degree down to
 * the constant term. Leading zeros are removed, so the array length fixes the degree. Addition
 * also serves as subtraction because matching coefficients combine by XOR. toString uses the
 * field's log table to write each coefficient as a power of a.
 */
package ecc.galois;

public final class GaloisPolynomial {
    public final GaloisField field;
    public final int[] coefficients;

    public GaloisPolynomial(GaloisField galoisField, int[] coefficients) {
        if (coefficients.length != 0) {
            this.field = galoisField;
            int length = coefficients.length;
            // firstNonZero starts at 1 because index 0 is already known to be 0. {0, 0, 5, 1}
            // becomes {5, 1}, and an all-zero array becomes {0}, the single form of the zero
            // polynomial.
            int firstNonZero = 1;
            if (length > 1 && coefficients[0] == 0) {
                while (firstNonZero < length && coefficients[firstNonZero] == 0) {
                    firstNonZero++;
                }
                if (firstNonZero == length) {
                    this.coefficients = new int[]{0};
                    return;
                }
                int trimmedLength = length - firstNonZero;
                int[] trimmed = new int[trimmedLength];
                this.coefficients = trimmed;
                System.arraycopy(coefficients, firstNonZero, trimmed, 0, trimmedLength);
                return;
            }
            // With no leading zero the caller's array is kept, not copied, so later writes to that
            // array change this polynomial.
            this.coefficients = coefficients;
            return;
        }
        throw new IllegalArgumentException();
    }

    public final int getDegree() {
        return this.coefficients.length - 1;
    }

    public final GaloisPolynomial addOrSubtract(GaloisPolynomial galoisPolynomial) {
        // GaloisField does not override equals, so both operands must share the same field
        // instance.
        if (this.field.equals(galoisPolynomial.field)) {
            // After normalisation only the zero polynomial has a leading 0, so adding it returns
            // the other operand itself.
            if (this.coefficients[0] == 0) {
                return galoisPolynomial;
            }
            if (galoisPolynomial.coefficients[0] == 0) {
                return this;
            }
            int[] larger = this.coefficients;
            int[] smaller = galoisPolynomial.coefficients;
            // Makes larger the longer array; with equal lengths the swap does no harm.
            if (larger.length <= smaller.length) {
                int[] swap = larger;
                larger = smaller;
                smaller = swap;
            }
            int[] sum = new int[larger.length];
            int lengthDiff = larger.length - smaller.length;
            // Arrays line up at the constant term. The extra high-order terms of the longer one
            // are copied as they are and the rest are XORed, so {3, 2, 1} + {5, 1} gives {3, 2^5,
            // 1^1} = {3, 7, 0}.
            System.arraycopy(larger, 0, sum, 0, lengthDiff);
            for (int index = lengthDiff; index < larger.length; index++) {
                sum[index] = smaller[index - lengthDiff] ^ larger[index];
            }
            // The constructor strips any leading zeros left by cancellation, so {3, 3} + {3, 1}
            // yields {2}.
            return new GaloisPolynomial(this.field, sum);
        }
        throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
    }

    @Override
    public final String toString() {
        int coefficient;
        StringBuilder builder = new StringBuilder(getDegree() * 8);
        for (int degree = getDegree(); degree >= 0; degree--) {
            int[] coefficientArray = this.coefficients;
            // Degree d sits at index length - 1 - d, since index 0 is the highest power.
            int value = coefficientArray[(coefficientArray.length - 1) - degree];
            if (value != 0) {
                if (value < 0) {
                    builder.append(" - ");
                    coefficient = -value;
                } else {
                    coefficient = value;
                    if (builder.length() > 0) {
                        builder.append(" + ");
                    }
                }
                // A coefficient of 1 is left off before x but written for the constant term. Over
                // FIELD_16, {3, 0, 1} prints as a^4x^2 + 1 because logTable[3] = 4.
                if (degree == 0 || coefficient != 1) {
                    if (coefficient == 0) {
                        throw new IllegalArgumentException();
                    }
                    int exponent = this.field.logTable[coefficient];
                    if (exponent == 0) {
                        builder.append('1');
                    } else if (exponent == 1) {
                        builder.append('a');
                    } else {
                        builder.append("a^");
                        builder.append(exponent);
                    }
                }
                if (degree != 0) {
                    if (degree == 1) {
                        builder.append('x');
                    } else {
                        builder.append("x^");
                        builder.append(degree);
                    }
                }
            }
        }
        return builder.toString();
    }

}
