package com.quanoro.remover.callback;

/**
 * Parameterless notification: onCallback passes no data back to the caller.
 */
public interface CollectCallback {
    void onCallback();
}
