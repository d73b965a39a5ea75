package com.weltevik.sdkuilibrary.baseComponent;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * Base of the model implementations.
 */
public class BaseModelImpl {

    /**
     * Observer for one request. Subclasses get the parsed bean in onNext; any failure reaches
     * error as a readable message, never the Throwable. The bean's own error code is not checked
     * here: views check it themselves.
     */
    public abstract static class DataObserver<T> implements Observer<T> {

        public abstract void error(String msg);

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onError(Throwable e) {
            String msg;
            if (e instanceof HttpException) {
                msg = "服务器错误 " + ((HttpException) e).code();
            } else if (e instanceof UnknownHostException || e instanceof ConnectException) {
                msg = "网络连接失败";
            } else if (e instanceof SocketTimeoutException) {
                msg = "网络连接超时";
            } else if (e instanceof JsonParseException || e instanceof MalformedJsonException) {
                // the second: a body that is no JSON at all (e.g. an HTML page)
                msg = "数据解析错误";
            } else {
                msg = e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName();
            }
            error(msg);
        }

        @Override
        public void onComplete() {
        }
    }
}
