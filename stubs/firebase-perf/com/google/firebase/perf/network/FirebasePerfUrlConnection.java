/*
 * Stand-in for Firebase Performance Monitoring's URL-connection wrapper (firebase-perf is not served
 * here): instrument hands the connection back unchanged, so nothing is measured.
 */
package com.google.firebase.perf.network;

public final class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) {
        return connection;
    }
}
