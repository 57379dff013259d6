/*
 * Base for UserApi results; either method is posted to the main thread by UserApi's deliver
 * helpers, and RequestCallback keeps the same contract.
 */
package com.online.myceshidemo.data.api;

/**
 * Result of one UserApi call, delivered on the main thread.
 * onResult: isEmpty true when the reply holds no usable data (missing, or its lists are empty);
 * a normal reply passes false.
 * onError: isNetworkError true for a network/transport failure; false when the server refused
 * the request, with msg holding the server's text.
 */
public abstract class ApiCallback<T> {

    public abstract void onResult(T data, boolean isEmpty);

    public abstract void onError(String msg, boolean isNetworkError);
}
