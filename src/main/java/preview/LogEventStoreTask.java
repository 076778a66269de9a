/*
 * One callback class serves three unrelated entry points, and each reads kind and the three Object
 * fields differently. closeSession detaches a stream-state observer: it clears the holder's active
 * reference, sets the observer IDLE, cancels its pending future and removes it from the camera's
 * observable. apply turns a cursor of rows into grouped records, adds global state, the database
 * size and one more value to the builder, and returns the built object. b routes a
 * result-or-exception pair to one of two callback types chosen by kind.
 */
package preview;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import androidx.camera.core.impl.x0_2;
import androidx.camera.core.impl.y_2;
import com.braintreepayments.api.j2_2;
import com.braintreepayments.api.n3_2;
import com.braintreepayments.api.s2_2;
import com.braintreepayments.api.t2_2;
import com.braintreepayments.api.v2_2;
import com.braintreepayments.api.w1_2;
import com.braintreepayments.api.y1_2;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

// Shared callback; which fields it holds depends on the entry point and on kind.
public final class LogEventStoreTask implements StreamController.Callback, y1_2, ac.p_2.a_2 {
    /**
     * Third constructor argument: the camera in closeSession, the builder in apply, the activity
     * in b.
     */
    public final Object extra;
    /**
     * First argument: the holder in closeSession, the object whose k() yields the database in
     * apply, the client in b.
     */
    public final Object store;
    /**
     * Second argument: the observer, the grouping map or the callback. The cursor that apply reads
     * arrives as its parameter, never through this field.
     */
    public final Object tagOrCursor;
    /**
     * Chooses the branch in b: 1 takes the j2_2 path and any other value the n3_2 path. The other
     * methods ignore it.
     */
    public final int kind;

    public LogEventStoreTask(int i, Object obj, Object obj2, Object obj3) {
        this.kind = i;
        this.store = obj;
        this.tagOrCursor = obj2;
        this.extra = obj3;
    }

    public final void closeSession() {
        final PreviewView.Holder holder = (PreviewView.Holder) this.store;
        final StreamStateObserver streamStateObserver = (StreamStateObserver) this.tagOrCursor;
        final y_2 camera = (y_2) this.extra;
        final AtomicReference atomicReference = holder.outer.activeObserver;
        // The reference is cleared, and the observer set IDLE, only while the reference still
        // holds this observer. Once another observer has replaced it, the loop ends and the newer
        // one is untouched.
        do {
            if (atomicReference.compareAndSet(streamStateObserver, null)) {
                streamStateObserver.updateStreamState(PreviewView.StreamState.IDLE);
                break;
            }
        } while (atomicReference.get() == streamStateObserver);
        // Cancels without interrupting and drops the reference, so a repeated call finds no
        // future.
        Future future = streamStateObserver.pendingFuture;
        if (future != null) {
            future.cancel(false);
            streamStateObserver.pendingFuture = null;
        }
        x0_2 observable = camera.g();
        // The observer's entry is removed under the lock on observable.b. Only if an entry existed
        // is its flag set false and a task for it given to an executor, so a repeated call does
        // nothing here.
        synchronized (observable.b) {
            x0_2.a_2 listenerEntry = (x0_2.a_2) observable.b.remove(streamStateObserver);
            if (listenerEntry != null) {
                listenerEntry.a.set(false);
                androidx.activity.s_2.x().execute(new h.s_2(6, observable, listenerEntry));
            }
        }
    }

    /**
     * Each cursor row gives a string key (column 0), an int reason code (column 1) and a long
     * (column 2). Rows are appended to the map passed in, so keys it already held keep their
     * earlier entries.
     */
    @Override
    public final Object apply(Object obj) {
        ac.p_2 eventStore = (ac.p_2) this.store;
        Map map = (Map) this.tagOrCursor;
        wb.a_2.a_3 builder = (wb.a_2.a_3) this.extra;
        Cursor cursor = (Cursor) obj;
        pb.b_2 logTag = ac.p_2.f;
        eventStore.getClass();
        while (cursor.moveToNext()) {
            String string = cursor.getString(0);
            int i = cursor.getInt(1);
            // The code is compared with seven reason constants' numbers in turn. A code matching
            // none is logged and kept as REASON_UNKNOWN.
            wb.c_2.a_2 reason = wb.c_2.a_2.REASON_UNKNOWN;
            if (i == reason.getNumber()) {
                reason = wb.c_2.a_2.REASON_UNKNOWN;
            } else {
                wb.c_2.a_2 reason2 = wb.c_2.a_2.MESSAGE_TOO_OLD;
                if (i == reason2.getNumber()) {
                    reason = reason2;
                } else {
                    wb.c_2.a_2 reason3 = wb.c_2.a_2.CACHE_FULL;
                    if (i == reason3.getNumber()) {
                        reason = reason3;
                    } else {
                        wb.c_2.a_2 reason4 = wb.c_2.a_2.PAYLOAD_TOO_BIG;
                        if (i == reason4.getNumber()) {
                            reason = reason4;
                        } else {
                            wb.c_2.a_2 reason5 = wb.c_2.a_2.MAX_RETRIES_REACHED;
                            if (i == reason5.getNumber()) {
                                reason = reason5;
                            } else {
                                wb.c_2.a_2 reason6 = wb.c_2.a_2.INVALID_PAYLOD;
                                if (i == reason6.getNumber()) {
                                    reason = reason6;
                                } else {
                                    wb.c_2.a_2 reason7 = wb.c_2.a_2.SERVER_ERROR;
                                    if (i == reason7.getNumber()) {
                                        reason = reason7;
                                    } else {
                                        xb.a_2.a("SQLiteEventStore", "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN", Integer.valueOf(i));
                                    }
                                }
                            }
                        }
                    }
                }
            }
            long j = cursor.getLong(2);
            // A key's first row creates its list, and later rows with that key append in cursor
            // order.
            if (!map.containsKey(string)) {
                map.put(string, new ArrayList());
            }
            ((List) map.get(string)).add(new wb.c_2(j, reason));
        }
        // Adds one entry per key, each holding an unmodifiable view of its list, in the map's
        // iteration order.
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            int i2 = wb.d_2.c;
            new ArrayList();
            builder.b.add(new wb.d_2((String) entry.getKey(), Collections.unmodifiableList((List) entry.getValue())));
        }
        long now = eventStore.b.a();
        SQLiteDatabase database = eventStore.k();
        // The global-state read runs in a transaction, and finally always ends it. If the query
        // throws, the transaction is not marked successful and the exception leaves apply before
        // builder.a is set.
        database.beginTransaction();
        wb.f_2 globalState;
        try {
            globalState = (wb.f_2) ac.p_2.C(database.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", new String[0]), new ac.o_2(now));
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        builder.a = globalState;
        // Database size in bytes is page_count times page_size; for example, 250 pages of 4096
        // bytes give 1,024,000.
        long simpleQueryForLong = eventStore.k().compileStatement("PRAGMA page_count").simpleQueryForLong();
        long simpleQueryForLong2 = eventStore.k().compileStatement("PRAGMA page_size").simpleQueryForLong();
        builder.c = new wb.b_2(new wb.e_2(simpleQueryForLong * simpleQueryForLong2, ac.e_2.a.b));
        builder.d = eventStore.e.get();
        return new wb.a_2(builder.a, Collections.unmodifiableList(builder.b), builder.c, builder.d);
    }

    @Override
    public final void b(w1_2 result, Exception exception) {
        switch (this.kind) {
            case 1:
                {
                    v2_2 client = (v2_2) this.store;
                    j2_2 callback = (j2_2) this.tagOrCursor;
                    androidx.fragment.app.s_2 activity = (androidx.fragment.app.s_2) this.extra;
                    // In both branches an exception goes straight to the callback with a null
                    // result, and nothing else runs.
                    if (exception != null) {
                        client.getClass();
                        callback.a(exception, null);
                    } else if (!client.g.e) {
                        s2_2 step = new s2_2(client, activity, result, callback);
                        client.c.b(activity, step);
                    } else {
                        callback.a(null, client.c(activity, result, false));
                    }
                    return;
                }
            default:
                {
                    v2_2 client = (v2_2) this.store;
                    n3_2 callback = (n3_2) this.tagOrCursor;
                    androidx.fragment.app.s_2 activity = (androidx.fragment.app.s_2) this.extra;
                    client.getClass();
                    if (exception != null) {
                        callback.b(exception, null);
                    } else {
                        // The default kind bundles the client, callback, activity and result into
                        // a t2_2 step for client.b.a.
                        t2_2 step = new t2_2(client, callback, activity, result);
                        client.b.a(step);
                    }
                    return;
                }
        }
    }
}
