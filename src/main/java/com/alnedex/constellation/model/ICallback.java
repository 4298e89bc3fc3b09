/*
 * Generic result callback: onSuccess delivers a value, onError a message string.
 */
package com.alnedex.constellation.model;

public interface ICallback<T> {

    void onSuccess(T result);

    void onError(String errStr);

}
