/*
 * Checks how BaseModelImpl.DataObserver turns a failed request into the message its error callback
 * receives, without screens or the stub server. message runs a throwaway observer's onError and
 * captures the string passed to error. parse builds the real exception that Retrofit's Gson
 * converter throws for a body that cannot become a BaseBean, so parsing failures are tested as
 * they happen in the app.
 */
package com.weltevik.sdkuilibrary;

import com.google.gson.Gson;
import com.weltevik.sdkuilibrary.baseComponent.BaseModelImpl;
import com.weltevik.sdkuilibrary.model.bean.BaseBean;

import org.junit.Test;

import java.lang.annotation.Annotation;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.converter.gson.GsonConverterFactory;

import static org.junit.Assert.assertEquals;

/** Rules of the project's own infrastructure that the jobs rest on and no job test reaches. */
public class InfrastructureTest {

    /** The message a request's failure reaches the presenters' toasts with. */
    private static String message(Throwable e) {
        // A one-element array lets the anonymous observer hand its message back out.
        String[] out = new String[1];
        new BaseModelImpl.DataObserver<BaseBean>() {
            @Override
            public void onNext(BaseBean bean) {
            }

            @Override
            public void error(String msg) {
                out[0] = msg;
            }
        }.onError(e);
        return out[0];
    }

    /** What Retrofit's Gson converter throws for a body. */
    private static Throwable parse(String body) {
        // AssertionError is an Error, not an Exception, so if a body parses, the catch below does
        // not swallow the failure.
        try {
            GsonConverterFactory.create(new Gson()).responseBodyConverter(BaseBean.class, new Annotation[0], null)
                    .convert(ResponseBody.create(MediaType.get("application/json"), body));
            throw new AssertionError("parsed " + body);
        } catch (Exception e) {
            return e;
        }
    }

    @Test
    public void failuresReachTheUserAsReadableMessages() {
        MediaType json = MediaType.get("application/json");
        // An HTTP 502 with an empty body must give the server-error message with its status code.
        assertEquals("服务器错误 502", message(new HttpException(Response.error(502, ResponseBody.create(json, "")))));
        // An unknown host and a refused connection share the connection-failed message, while a
        // timeout has its own.
        assertEquals("网络连接失败", message(new UnknownHostException("api.host.example")));
        assertEquals("网络连接失败", message(new ConnectException("Connection refused")));
        assertEquals("网络连接超时", message(new SocketTimeoutException("timeout")));
        // Both bodies are expected to make the converter throw, and both must give the parse-error
        // message.
        assertEquals("数据解析错误", message(parse("{\"error\":\"x\"}")));
        assertEquals("数据解析错误", message(parse("<html>login</html>")));
    }
}
