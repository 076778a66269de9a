/*
 * Holds the settings and live objects for one HTTPS request: URL, token, timeout, body format,
 * headers, connection and the output stream and writer. configure fills the settings and creates a
 * worker pool, the static get and set methods read or replace single fields of the instance they
 * are given, and send runs a new HttpPostTask with this object as its owner on that pool.
 * configure must run before send or stop, because both use the executor it creates. The static
 * counter and state fields are shared by all instances.
 */
package app.bluetooth;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;

public class SelectOption {
    public String token, url;
    public BodyFormat format;
    public int timeout;
    /**
     * Final map, so it is never replaced; configure only puts two keys, overwriting earlier values
     * for them and keeping any other entries.
     */
    public final HashMap<String, String> headers = new HashMap<>();
    /**
     * Null until configure runs; each configure call replaces it with a new pool.
     */
    public ExecutorService executor;
    public HttpsURLConnection connection;
    public DataOutputStream outputStream;
    public OutputStreamWriter writer;
    // Scrambled values updated by every method; some parities end in an exception.
    public static int counter;
    /**
     * Starts at 1 while counter starts at 0, so each method's first result depends on those
     * defaults.
     */
    public static int state = 1;

    /**
     * Sets the URL, timeout and token and installs the default JSON headers and the worker pool.
     *
     * @param timeout the desired timeout value
     * @param url the desired base URL
     * @param token the desired token
     */
    public final void configure(final int timeout, String url, String token) {
        int current = counter;
        int mask = current & 0x51;
        // Since (a & b) + (a | b) equals a + b, this is current + 0x51; with counter 0 state
        // becomes 81.
        int mixed = mask + (current ^ 0x51 | mask);
        state = mixed % 128;

        this.url = url;
        // Set the default format to JSON.
        this.format = BodyFormat.JSON;
        // Set the timeout
        this.timeout = timeout;
        // Set the right token
        this.token = token;
        
        // Set the default headers
        this.headers.put("Content-Type", "application/json");
        this.headers.put("Accept", "application/json");
        
        // Fixed pool of five worker threads.
        if (executor != null) {
            executor.shutdown();
        }
        executor = Executors.newFixedThreadPool(5);

        int current2 = state;
        int mask2 = current2 & 0x67;
        // Same sum form, state + 0x67: from 81 it gives 184, so counter becomes 56 and the parity
        // is even.
        int mixed2 = mask2 + (current2 ^ 0x67 | mask2);
        counter = mixed2 % 128;
        if (mixed2 % 2 != 0) {
            int unused = 76 / 0;
        }
    }

    public static String getUrl(SelectOption thisObj) {
        // Example: counter 0 gives 41, which becomes state.
        int sum = counter + 41;
        int next = sum % 128;
        state = next;
        String url = thisObj.url;
        int low = next & 1;
        int high = -(-(next | 1));
        // ((a | b) << 1) - (a ^ b) equals a + b, so this is low + high; for 41 that is 1 + 41 =
        // 42, which becomes counter.
        int mixed = ((low | high) << 1) - (low ^ high);
        counter = mixed % 128;
        if (mixed % 2 != 0) {
            int unused = 59 / 0;
        }
        return url;
    }

    public static void setOutputStream(SelectOption thisObj, DataOutputStream outputStream) {
        int current = state;
        int mask = current & 9;
        // Twice (current | 9) minus (current ^ 9), which equals current + 9.
        int mixed = ((current ^ 9 | mask) << 1) - (~mask & (current | 9));
        counter = mixed % 128;
        int parity = mixed % 2;
        // The stream is stored before the parity check, so it is kept whichever branch follows.
        thisObj.outputStream = outputStream;
        if (parity != 0) {
            throw null;
        }
        int mask2 = current & 0x69;
        int mixed2 = mask2 - ~-(-(current ^ 0x69 | mask2)) - 1;
        counter = mixed2 % 128;
    }

    public static BodyFormat getFormat(SelectOption thisObj) {
        int current = counter;
        int diff = current ^ 0x57;
        // Twice (current | 0x57) minus the XOR, which equals current + 0x57.
        int mixed = ((current & 0x57 | diff) << 1) - diff;
        state = mixed % 128;
        int parity = mixed % 2;
        BodyFormat format = thisObj.format;
        if (parity == 0) {
            throw null;
        }
        return format;
    }

    public static void setWriter(SelectOption thisObj, OutputStreamWriter writer) {
        int current = state;
        // Equals current + 0x7b by the same OR and XOR identity.
        int mixed = ((current | 0x7b) << 1) - (current ^ 0x7b);
        counter = mixed % 128;
        int parity = mixed % 2;
        thisObj.writer = writer;
        if (parity != 0) {
            throw null;
        }
    }

    public static int getTimeout(SelectOption thisObj) {
        int current = counter;
        // Equals current + 3; state gets the value reduced mod 128.
        int sum = ((current | 3) << 1) - (current ^ 3);
        int next = sum % 128;
        state = next;
        int parity = sum % 2;
        int timeout = thisObj.timeout;
        if (parity == 0) {
            throw null;
        }
        int mask = next & 0x4b;
        int high = -(-(next ^ 0x4b | mask));
        int mixed = (mask ^ high) + ((high & mask) << 1);
        counter = mixed % 128;
        if (mixed % 2 != 0) {
            throw null;
        }
        return timeout;
    }

    public static HttpsURLConnection getConnection(SelectOption thisObj) {
        int current = counter;
        int mask = current & 0x1f;
        // The ~-x - 1 part equals -x, so this is 2(current | 0x1f) - (current ^ 0x1f), which is
        // current + 0x1f.
        int mixed = ((current ^ 0x1f | mask) << 1) - ~-((current | 0x1f) & ~mask) - 1;
        state = mixed % 128;
        int parity = mixed % 2;
        HttpsURLConnection connection = thisObj.connection;
        if (parity == 0) {
            throw null;
        }
        return connection;
    }

    public static void setConnection(SelectOption thisObj, HttpsURLConnection connection) {
        int sum = counter + 109;
        int next = sum % 128;
        state = next;
        // Unlike the other setters, the value is stored with no parity check after it.
        thisObj.connection = connection;
        int mixed = ((next ^ 0xb | next & 0xb) << 1) - ~-(next & ~0xb | ~next & 0xb) - 1;
        counter = mixed % 128;
    }

    public static String getToken(SelectOption thisObj) {
        int current = state;
        int sum = (current & 0x51) + (current | 0x51);
        counter = sum % 128;
        int parity = sum % 2;
        String token = thisObj.token;
        if (parity != 0) {
            int unused = 30 / 0;
        }
        int sum2 = (current & 0x76) + (current | 0x76);
        int mixed = ~sum2 + (sum2 << 1);
        counter = mixed % 128;
        if (mixed % 2 != 0) {
            throw null;
        }
        return token;
    }

    public static DataOutputStream getOutputStream(SelectOption thisObj) {
        int current = counter;
        // (-1 << 1) is -2, and -2 - ~y equals y - 1 where y is current + 0xa, so the sum is
        // current + 9.
        int sum = (-1 << 1) - ~((current ^ 0xa) + ((current & 0xa) << 1));
        state = sum % 128;
        int parity = sum % 2;
        DataOutputStream outputStream = thisObj.outputStream;
        if (parity == 0) {
            throw null;
        }
        int diff = current ^ 0x5f;
        int carry = -(-((current & 0x5f) << 1));
        int mixed = ((diff | carry) << 1) - (carry ^ diff);
        state = mixed % 128;
        return outputStream;
    }

    public static OutputStreamWriter getWriter(SelectOption thisObj) {
        int current = counter;
        int mask = current & 0x55;
        int rest = (current | 0x55) & ~mask;
        int carry = mask << 1;
        int mixed = ((rest | carry) << 1) - (rest ^ carry);
        state = mixed % 128;
        int parity = mixed % 2;
        OutputStreamWriter writer = thisObj.writer;
        if (parity == 0) {
            throw null;
        }
        return writer;
    }

    /**
     * Hands back the instance's own map rather than a copy, so changes by the caller alter this
     * object's headers.
     */
    public static HashMap getHeaders(SelectOption thisObj) {
        int current = state;
        int mask = current & 0x4d;
        int mixed = mask - ~(current ^ 0x4d | mask) - 1;
        counter = mixed % 128;
        int parity = mixed % 2;
        HashMap<java.lang.String,java.lang.String> hashMap = thisObj.headers;
        if (parity != 0) {
            int unused = 79 / 0;
        }
        int mask2 = current & 0x1f;
        int mixed2 = mask2 + (current ^ 0x1f | mask2);
        counter = mixed2 % 128;
        return hashMap;
    }

    public static byte[] getPayload(SelectOption thisObj) {
        int current = state;
        int sum = (current & 0xc) + (current | 0xc) - 1;
        int next = sum % 128;
        counter = next;
        // The getClass call raises NullPointerException when thisObj is null, even though no field
        // is read.
        thisObj.getClass();
        int sum2 = (next & 0x6e) + (next | 0x6e);
        // ~x + (x << 1) equals x - 1.
        int mixed = ~sum2 + (sum2 << 1);
        state = mixed % 128;
        if (mixed % 2 == 0) {
            throw null;
        }
        // Null is the only value this method returns.
        return null;
    }

    /**
     * Ignores the response code; only counter changes.
     */
    public void onResponseCode(int responseCode){
        int current = state;
        int mixed = ((current | 0x7a) << 1) - (current ^ 0x7a) - 1;
        counter = mixed % 128;
    }

    /**
     * Both arguments are ignored; only state changes.
     */
    public void onFailure(java.io.IOException iOException, ErrorType errorType) {
        int sum = counter + 63;
        state = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }
    }

    public void prepare() {
        int sum = counter + 56;
        // Equals counter + 55, because ~sum + 2·sum is sum - 1.
        int mixed = ~sum + (sum << 1);
        state = mixed % 128;
    }

    /**
     * The message is not used; only state changes.
     */
    public void log(String s) {
        int current = counter;
        int diff = current ^ 0x27;
        int carry = -(-((current & 0x27) << 1));
        int mixed = (diff & carry) + (carry | diff);
        state = mixed % 128;
    }
    
    public final void send() {
        // prepare runs before the task is created, so its change to state is in place when the
        // task is submitted.
        this.prepare();
        Executor executor = this.executor;
        HttpPostTask task = new HttpPostTask();
        task.owner = this;
        // Throws NullPointerException if configure never ran, and RejectedExecutionException after
        // stop has shut the pool down.
        executor.execute(task);
        int sum = counter + 19;
        state = sum % 128;
        if (sum % 2 == 0) {
            int unused = 9 / 0;
        }
    }
    
    public final void stop(){
        int sum = counter + 30;
        int mixed = ~sum + (sum << 1);
        state = mixed % 128;
        int parity = mixed % 2;
        // shutdownNow interrupts running tasks and drops queued ones; configure must run again
        // before send can submit work.
        executor.shutdownNow();
        if (parity == 0) {
            int unused = 59 / 0;
        }
    }
}
