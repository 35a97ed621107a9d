package net.eltaria;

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
