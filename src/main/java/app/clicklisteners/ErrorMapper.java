/*
 * Turns any Throwable from a remote call into a Result.Failure that holds one of four ActionResult
 * kinds, tested in order. A use-case error keeps its code, message and data. A server error
 * becomes ServerError. Timeouts, unknown host, SSL handshake and socket failures all become
 * TimeoutError. Anything else, including a null error, becomes UnknownError.
 */
package app.clicklisteners;

import android.text.TextUtils;

import app.error.ActionResult;

import com.brirevio.nomad.mobile.shared.remote.exception.APIServerException;
import com.brirevio.nomad.mobile.shared.remote.exception.APITimeoutException;
import com.brirevio.nomad.mobile.shared.remote.exception.APIUseCaseException;

import java.net.SocketException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

public abstract class ErrorMapper {
    public static Result.Failure toResult(Throwable error) {
        Result.Failure result;
        if (error instanceof APIUseCaseException) {
            APIUseCaseException useCaseException = (APIUseCaseException) error;
            int code = useCaseException.getCode();
            // An empty or null message becomes null, so callers only need a null check.
            String message = !TextUtils.isEmpty(useCaseException.getMessage()) ? useCaseException.getMessage() : null;
            String data = useCaseException.getData();
            ActionResult.ApiErrorException apiError = new ActionResult.ApiErrorException(message, code, data);
            result = new Result.Failure(apiError);
        } else if (error instanceof APIServerException) {
            ActionResult.ServerError serverError = new ActionResult.ServerError();
            result = new Result.Failure(serverError);
        } else if (error instanceof APITimeoutException || error instanceof UnknownHostException
                || error instanceof SSLHandshakeException || error instanceof SocketException) {
            // UnknownHostException and SSLHandshakeException count as timeouts, so an offline
            // device and a slow server give the same result.
            ActionResult.TimeoutError timeoutError = new ActionResult.TimeoutError();
            result = new Result.Failure(timeoutError);
        } else {
            // A null error fails every instanceof test and lands here.
            ActionResult.UnknownError unknownError = new ActionResult.UnknownError();
            result = new Result.Failure(unknownError);
        }
        return result;
    }
}
