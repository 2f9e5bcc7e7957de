package com.quanoro.remover.callback;

/**
 * Told once the file walk has finished; it passes no data back to the caller.
 */
public interface CollectCallback {
    void onCollectFinished();
}
