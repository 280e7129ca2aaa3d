// Stand-in for the Hyphenate IM SDK 3.x (com.hyphenate.EMValueCallBack): callback of an SDK call that yields a value.
package com.hyphenate;

public interface EMValueCallBack<T> {

    void onSuccess(T value);

    void onError(int error, String errorMsg);
}
