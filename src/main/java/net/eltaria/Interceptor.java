package net.eltaria;

import okhttp3.Request;
import okhttp3.Response;

public interface Interceptor {
    Response intercept(Chain chain);

    /**
     * proceed takes a Request and returns the Response for it.
     */
    interface Chain {
        Request request();
        Response proceed(Request request);
        Call call();
    }
}
