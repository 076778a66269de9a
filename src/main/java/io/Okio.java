/*
 * Holds the shared java.util.logging Logger named "okio.Okio".
 */
package io;

import java.util.logging.Logger;

public final class Okio {
    public static final Logger LOGGER;

    static {
        Logger logger = Logger.getLogger("okio.Okio");
        LOGGER = logger;
    }
}
