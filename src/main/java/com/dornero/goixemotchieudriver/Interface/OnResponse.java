/*
 * Generic callback that delivers a result, optionally paired with a Boolean flag or a message.
 */
package com.dornero.goixemotchieudriver.Interface;

public interface OnResponse<T> {
    void onResponse(T data);
    void onResponse(T data, Boolean flag);
    void onResponse(T data,String message);
}
