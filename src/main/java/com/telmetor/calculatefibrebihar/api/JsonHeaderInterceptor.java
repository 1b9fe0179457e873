/*
 * Adds a JSON Content-Type header to every request passing through the OkHttp chain, then forwards
 * the rebuilt request.
 */
package com.telmetor.calculatefibrebihar.api;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class JsonHeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // add appends, so a Content-Type already on the request stays and a second one is added
        // beside it.
        Headers headers = chain.request()
                .headers()
                .newBuilder()
                .add("Content-Type: application/json")
                .build();

        Request request = chain.request()
                .newBuilder()
                .headers(headers)
                .build();

        return chain.proceed(request);
    }

}
