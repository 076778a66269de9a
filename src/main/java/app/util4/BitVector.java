/*
 * Grows a packed sequence of bits stored 32 to an int. Bits are appended one at a time, or as the
 * low bits of an int taken most significant first, and each append calls ensureCapacity before
 * writing. getBit and toString read the bits back, while equals and hashCode use bitCount together
 * with the whole words array.
 */
package app.util4;

import androidx.annotation.Nullable;

import java.util.Arrays;

public final class BitVector implements Cloneable {
   
   public int[] words;
   public int bitCount;

   public BitVector() {
      bitCount = 0;
      words = new int[1];
   }

   public final void appendBit( boolean bit) {
      ensureCapacity(bitCount + 1);

      if (bit) {
         // Bit n goes to position n mod 32 of word n / 32, low bit first; e.g. bit 33 sets 1 << 1
         // in words[1].
         words[bitCount/32] |= 1 << (bitCount & 31);
      }
      bitCount++;
   }

   public final void appendBits(int value, int numBits) {
      if (numBits < 0 || numBits > 32) {
         throw new IllegalArgumentException("Num bits must be between 0 and 32");
      }

      ensureCapacity(bitCount + numBits);
      for (int numBitsLeft = numBits; numBitsLeft > 0; numBitsLeft--) {
         // Takes bits from the top of the numBits range down, so appendBits(6, 3) appends 1, 1, 0;
         // numBits 0 appends nothing.
         appendBit(((value >> (numBitsLeft - 1)) & 0x01) == 1);
      }
   }

   public final void ensureCapacity( int size) {
      if (size > words.length * 32) {
         // Grows to exactly ceil(size / 32) words, so after appends the array length is max(1,
         // ceil(bitCount / 32)) and vectors built to the same bitCount have arrays of equal
         // length.
         int[] newWords = new int[(size + 31) / 32];
         System.arraycopy(words, 0, newWords, 0, words.length);
         words = newWords;
      }
   }

   @Override
   public final Object clone() throws CloneNotSupportedException {
      int[] wordsCopy = (int[]) words.clone();
      BitVector copy = new BitVector(0);
      copy.words = wordsCopy;
      copy.bitCount = bitCount;
      return copy;
   }

   public final boolean getBit( int i) {
      // There is no check against bitCount: positions past it but inside the array read as false,
      // and positions past the array throw ArrayIndexOutOfBoundsException.
      return (words[i / 32] & (1 << (i & 0x1F))) != 0;
   }

   public final int getByteCount() {
      // Rounds up, so 9 bits need 2 bytes.
      return (bitCount + 7) / 8;
   }

   @Override
   public final boolean equals(@Nullable Object other) {
      if (!(other instanceof BitVector)) {
         return false;
      }
      BitVector bitVector = (BitVector) other;
      return this.bitCount == bitVector.bitCount && Arrays.equals(this.words, bitVector.words);
   }

   @Override
   public final int hashCode() {
      return 31 * bitCount + Arrays.hashCode(words);
   }

   @Override
   public final String toString() {
      StringBuilder result = new StringBuilder(1 + bitCount/8 + bitCount);

      for (int i = 0; i < bitCount; i++) {
         // A space precedes each group of eight bits, so the three bits 1, 0, 1 print as " X.X".
         if ((i & 0x07) == 0) {
            result.append(' ');
         }
         result.append(getBit(i) ? 'X' : '.');
      }
      return result.toString();
   }

   // Leaves the fields unset; clone() fills them in.
   public BitVector(int ignored) {
   }
}
