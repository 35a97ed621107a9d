package net.eltaria;

import okhttp3.Request;
import okhttp3.Response;

public interface Call extends Cloneable {
    Response execute();

    /**
     * The outcome is reported later through the given Callback.
     */
    void enqueue(Callback responseCallback);

    void cancel();

    boolean isCanceled();

    interface Factory {
        Call newCall(Request request);
    }
}
