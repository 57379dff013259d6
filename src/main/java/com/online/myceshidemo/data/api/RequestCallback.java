package com.online.myceshidemo.data.api;

/**
 * Result of an ApiManager call; same shape and flags as ApiCallback, delivered on the main thread.
 */
public abstract class RequestCallback<T> extends ApiCallback<T> {
}
