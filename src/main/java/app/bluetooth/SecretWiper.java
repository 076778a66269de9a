/*
 * Takes a KeyMaterial through its material field and, when run, passes ten of its char buffers to
 * ArrayWiper.wipe one after another, from the session key to the digest. Between wipes it steps
 * the static counter and index of KeyMaterial, each step adding a constant and keeping the
 * remainder of 128. material must be set before run; a null value throws NullPointerException when
 * the session key is read. The class's own counter and index are stepped once at the start and
 * once at the end.
 */
package app.bluetooth;

// Overwrites every buffer of the held key material; the arithmetic on the
// static counters only steers the control flow.
public final class SecretWiper implements Runnable {
    /**
     * counter starts at 1 and index at 0; both are static, so every SecretWiper shares them.
     */
    public static int counter = 1;
    public static int index;
    public KeyMaterial material;

    @Override
    public final void run() {
        int state;
        int left;
        int right;
        int sum;
        int parity;

        sum = index + 35;
        counter = sum % 128;
        parity = sum % 2;
        state = KeyMaterial.counter;
        // Adds 121 to KeyMaterial.counter: twice (counter | 0x7a) minus (counter ^ 0x7a) is
        // counter + 122, less one.
        sum = ((state | 0x7a) << 1) - (state ^ 0x7a) - 1;
        KeyMaterial.index = sum % 128;
        parity = sum % 2;
        KeyMaterial mat = material;
        if (parity != 0) {
            throw null;
        }
        ArrayWiper.wipe(mat.sessionKey);

        state = KeyMaterial.counter;
        left = state & ~0x4f | ~state & 0x4f;
        right = -(-((state & 0x4f) << 1));
        sum = (left ^ right) + ((right & left) << 1);
        state = sum % 128;
        KeyMaterial.index = state;
        parity = sum % 2;
        // The nonce reference is copied to a local before the next counter step, so the wipe acts
        // on the array held at this point.
        char[] sessionNonce = mat.sessionNonce;
        left = state ^ 0x43;
        right = (state & 0x43) << 1;
        sum = (left & right) + (right | left);
        KeyMaterial.counter = sum % 128;
        parity = sum % 2;
        ArrayWiper.wipe(sessionNonce);

        sum = KeyMaterial.counter + 57;
        KeyMaterial.index = sum % 128;
        if (sum % 2 != 0) {
            throw null;
        }
        ArrayWiper.wipe(mat.secretData);

        state = KeyMaterial.counter;
        left = state & 0x49;
        right = state ^ 0x49 | left;
        sum = (left & right) + (right | left);
        state = KeyMaterial.index = sum % 128;
        parity = sum % 2;
        char[] tokenBuffer = mat.tokenBuffer;
        sum = state + 104;
        sum = ~sum + (sum << 1);
        KeyMaterial.counter = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }
        ArrayWiper.wipe(tokenBuffer);

        state = KeyMaterial.index;
        left = state & 0xb;
        right = -(-(state ^ 0xb | left));
        sum = (left & right) + (right | left);
        KeyMaterial.counter = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }
        ArrayWiper.wipe(mat.passwordChars);

        state = KeyMaterial.index;
        left = state & 0x75;
        // Reduces to index + 117: the or-term doubled, minus the xor-term, with ~- adding and
        // removing one; index 0 gives 234 - 117 = 117.
        sum = ((state ^ 0x75 | left) << 1) - ~-(~left & (state | 0x75)) - 1;
        KeyMaterial.counter = sum % 128;
        parity = sum % 2;
        char[] saltChars = mat.saltChars;
        left = state & 0x25;
        // Replaces the value just stored with index + 37, from (index & 0x25) + (index | 0x25);
        // both steps read the same index.
        sum = left - ~-(-(state ^ 0x25 | left)) - 1;
        KeyMaterial.counter = sum % 128;
        parity = sum % 2;
        ArrayWiper.wipe(saltChars);

        state = KeyMaterial.index;
        sum = (state & ~0x47 | ~state & 0x47) - ~((state & 0x47) << 1) - 1;
        state = sum % 128;
        KeyMaterial.counter = state;
        parity = sum % 2;
        char[] ivChars = mat.ivChars;
        left = state & 0x61;
        right = (state | 0x61) & ~left;
        left = -(-(left << 1));
        sum = ((right | left) << 1) - (right ^ left);
        KeyMaterial.index = sum % 128;
        parity = sum % 2;
        ArrayWiper.wipe(ivChars);

        state = KeyMaterial.index;
        left = state & 0x43;
        sum = left - ~(state ^ 0x43 | left) - 1;
        KeyMaterial.counter = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }
        ArrayWiper.wipe(mat.macChars);

        state = KeyMaterial.counter;
        sum = state + 48;
        // Gives counter + 47, but the following block overwrites KeyMaterial.index with counter +
        // 75, so only the second value remains.
        sum = ~sum + (sum << 1);
        KeyMaterial.index = sum % 128;
        parity = sum % 2;
        char[] seedChars = mat.seedChars;
        left = state & 0x4b;
        right = (state | 0x4b) & ~left;
        left = left << 1;
        sum = ((right | left) << 1) - (right ^ left);
        KeyMaterial.index = sum % 128;
        if (sum % 2 != 0) {
            throw null;
        }
        ArrayWiper.wipe(seedChars);

        state = KeyMaterial.index;
        sum = state + 113;
        KeyMaterial.counter = sum % 128;
        parity = sum % 2;
        char[] digestChars = mat.digestChars;
        left = (state | 0x13) << 1;
        right = -(~state & 0x13 | state & ~0x13);
        // Adds 19 to the index read before the previous step, overwriting the counter just set to
        // index + 113.
        sum = (left ^ right) + ((right & left) << 1);
        KeyMaterial.counter = sum % 128;
        if (sum % 2 == 0) {
            int failure = 1 / 0;
        }
        ArrayWiper.wipe(digestChars);

        state = counter;
        // Ends by stepping this class's own pair: index becomes counter + 87.
        sum = (state ^ 0x57) + ((state & 0x57) << 1);
        index = sum % 128;
        parity = sum % 2;
    }
}
