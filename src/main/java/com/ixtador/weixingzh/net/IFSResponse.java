/*
 * Callback a caller passes in: onSuccess receives the parsed result, and onFailed signals any
 * failure.
 */
package com.ixtador.weixingzh.net;

public interface IFSResponse<T> {
    public void onSuccess(T response);

    void onFailed();
}
