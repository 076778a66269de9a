/*
 * Coroutine body that reads the server time from the Date header of a URL's response. It returns
 * the time as epoch milliseconds, or null if it can't get one. invoke creates a fresh copy bound
 * to the continuation and runs invokeSuspend once. The body blocks on the network and never
 * suspends.
 */
package app.util;

import app.crash.Logger;
import app.crash.VarargsSink;
import app.network.ApiBase;
import app.util2.CoreUtils;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.brirevio.nomad.mobile.android.util.TimestampUtil$getDateFromUrl$2", f = "TimestampUtil.kt", l = {}, m = "invokeSuspend")
public final class DateFromUrlFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String url;

    public DateFromUrlFetcher(String url, Continuation<? super DateFromUrlFetcher> continuation) {
        super(2, (Continuation) continuation);
        this.url = url;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new DateFromUrlFetcher(url, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((DateFromUrlFetcher) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        String address = url;
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoreUtils.throwOnFailure(result);
        Long siteDate = null;
        URLConnection connection = null;
        try {
            // The address goes through ApiBase.INSTANCE.rewrite before the connection opens. The
            // connection is wrapped by Firebase Performance so the request is traced.
            connection = (URLConnection) FirebasePerfUrlConnection.instrument(new URL(ApiBase.INSTANCE.rewrite(address)).openConnection());
            // Waits at most 5000 ms to connect; a failure throws into the catch below.
            connection.setConnectTimeout(5000);
            connection.connect();
            connection.getHeaderField("date");
            VarargsSink.Companion.copyArgs();
            // getDate returns 0 when the Date header is missing or can't be parsed, and then
            // siteDate stays null.
            if (connection.getDate() != 0L) {
                long date = connection.getDate();
                siteDate = new Long(date);
            }
        } catch (Exception ex) {
            // Any exception, including a malformed URL, is logged with the address and gives a
            // null result.
            Logger.error("get date from exception from " + address + ":" + ex.getLocalizedMessage(), null);
        } finally {
            // connection is still null if opening failed. instanceof is then false, so disconnect
            // runs only on an HTTP connection that was actually opened.
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
        }
        return siteDate;
    }
}
