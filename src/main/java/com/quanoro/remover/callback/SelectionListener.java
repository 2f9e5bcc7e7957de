package com.quanoro.remover.callback;

/**
 * DuplicateAdapter calls this after a checkbox toggle has updated a ScanTarget's checked flag.
 */
public interface SelectionListener {
    void onSelectionChanged();
}
