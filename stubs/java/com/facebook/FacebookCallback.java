/*
 * Stand-in for the Facebook SDK's FacebookCallback: how the local sign-in stand-in reports a result.
 */
package com.facebook;

public interface FacebookCallback<T> {

    void onSuccess(T result);

    void onCancel();

    void onError(FacebookException error);
}
