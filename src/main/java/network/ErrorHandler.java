/*
 * Maps a throwable to a ResponseError holding display text: a fixed text ending in the status code
 * for HTTP errors, another fixed text for Gson parse errors, and otherwise the exception's own
 * message.
 */
package network;

import com.google.gson.JsonParseException;

import retrofit2.HttpException;

/**
 * Turns a failed call into a message that says what went wrong.
 */
public class ErrorHandler {

    public static class ResponseError {
        public final String message;

        public ResponseError(String message) {
            this.message = message;
        }
    }

    public static ResponseError handleException(Throwable e) {
        if (e instanceof HttpException) {
            return new ResponseError("服务器错误 HTTP " + ((HttpException) e).code());
        } else if (e instanceof JsonParseException) {
            return new ResponseError("数据解析错误");
        }
        // Falls back to toString when the message is null, so message is never null.
        return new ResponseError(e.getMessage() == null ? e.toString() : e.getMessage());
    }
}
