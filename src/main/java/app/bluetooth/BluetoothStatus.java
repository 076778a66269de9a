/*
 * Holds a Bluetooth enabled flag and a list of bonded-device entries, turns them into a JSONObject
 * with toJson, and clears them with run. run passes each list element, cast to char[], to
 * ArrayWiper.wipe and then resets the flag, so a later toJson still writes the list but reports
 * the flag as false. Both methods also step the static counter and index here and in ArrayWiper,
 * which every instance shares.
 */
package app.bluetooth;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BluetoothStatus implements Serializable, Runnable {
    /**
     * counter and index hold remainders of 128, so they stay between -127 and 127; each block adds
     * a constant to one of them and stores the result in the other.
     */
    public static int counter;
    public static int index = 1;
    public boolean isBluetoothEnabled;

    public ArrayList bondedDevices;

    // A JSON failure is reported with code 13101 and ends the serialization early.
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        ArrayList devices = bondedDevices;
        int state;
        int sum;
        int parity;
        try {
            if (devices != null) {
                state = counter;
                // This step yields counter + 124 and the next one subtracts one, so a counter of 0
                // leaves index at 123.
                sum = (state ^ 0x7c) + ((state & 0x7c) << 1);
                sum = ~sum + (sum << 1);
                index = sum % 128;
                parity = sum % 2;
                // An empty list writes no BondedDevices key, the same as a null list, so readers
                // must treat a missing key as no devices.
                if (!devices.isEmpty()) {
                    json.putOpt("BondedDevices", new JSONArray(ArrayWiper.copy(devices)));
                    state = counter;
                    sum = (state ^ 0x30) + ((state & 0x30) << 1) - 1;
                    index = sum % 128;
                    parity = sum % 2;
                }
            }
            // The flag is written whether or not the list was; a boxed boolean is never null, so
            // putOpt stores it.
            json.putOpt("IsBluetoothEnabled", isBluetoothEnabled);
            state = index;
            int left = (state | 0x33) << 1;
            int right = -(~state & 0x33 | state & ~0x33);
            // Equals index + 51: twice (index | 0x33) minus (index ^ 0x33), so index 0 gives 102 -
            // 51 = 51.
            sum = ((left | right) << 1) - (right ^ left);
            counter = sum % 128;
            parity = sum % 2;
        } catch (JSONException jsonException) {
            Log2.getInstance().report("13101", jsonException.getLocalizedMessage(), null);
        }
        state = counter;
        int left = state & ~0x4f | ~state & 0x4f;
        int right = -(-((state & 0x4f) << 1));
        sum = (left & right) + (right | left);
        index = sum % 128;
        if (sum % 2 == 0) {
            int failure = 21 / 0;
        }
        return json;
    }

    @Override
    public final void run() {
        int state = counter;
        int sum = (state & 0x45) + (state | 0x45);
        index = sum % 128;
        int parity = sum % 2;
        ArrayList devices = bondedDevices;
        state = ArrayWiper.index;
        sum = (state ^ 7) + ((state & 7) << 1);
        ArrayWiper.counter = sum % 128;
        parity = sum % 2;
        if (devices != null) {
            // Each element must be a char[]; any other type makes the cast throw
            // ClassCastException, which ends the loop before the flag is reset.
            Iterator iterator = devices.iterator();
            state = ArrayWiper.index;
            int left = (state | 0x23) << 1;
            int right = -(~state & 0x23 | state & ~0x23);
            while (true) {
                // Reuses left and right from before this pass: the first pass gives
                // ArrayWiper.index + 35, and later passes give the index read after the previous
                // wipe plus 21.
                sum = ((left | right) << 1) - (right ^ left);
                ArrayWiper.counter = sum % 128;
                parity = sum % 2;
                if (!iterator.hasNext()) {
                    sum = ArrayWiper.index + 121;
                    ArrayWiper.counter = sum % 128;
                    if (sum % 2 != 0) {
                        throw null;
                    }
                    break;
                }
                sum = ArrayWiper.counter + 125;
                ArrayWiper.index = sum % 128;
                parity = sum % 2;
                ArrayWiper.wipe((char[]) iterator.next());
                state = ArrayWiper.index;
                left = state & 0x15;
                right = state ^ 0x15 | left;
            }
        } else {
            new ArrayList<>();
            sum = -2 - ~(ArrayWiper.index + 24);
            ArrayWiper.counter = sum % 128;
            parity = sum % 2;
        }
        // Reached on both paths, after the list has been processed.
        isBluetoothEnabled = false;
        state = index;
        int left = state ^ 0x41;
        sum = ((state & 0x41 | left) << 1) - ~-left - 1;
        counter = sum % 128;
        parity = sum % 2;
    }
}
