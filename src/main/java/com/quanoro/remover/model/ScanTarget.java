package com.quanoro.remover.model;

import java.io.File;
import java.io.Serializable;

/**
 * Serializable so a target can travel in a Bundle or Intent; File is itself Serializable. New
 * targets start enabled.
 */
public class ScanTarget implements Serializable {
    private File path;
    private boolean enabled = true;

    public File getPath() {
        return path;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setPath(File file) {
        this.path = file;
    }
}
