/*
 * Single-method callback that reports a boolean outcome to its caller.
 */
package com.quanoro.remover.callback;

public interface AdCallback {
    void onResult(boolean result);
}
