package net.eltaria;

import java.io.IOException;
import okhttp3.Response;

/**
 * Receives the result of Call.enqueue: an IOException or a Response.
 */
public interface Callback {
    void onFailure(Call call, IOException e);

    void onResponse(Call call, Response response);
}
