package com.quanoro.remover.model;

import java.io.File;
import java.io.Serializable;

/**
 * Serializable so a target can travel in a Bundle or Intent; File is itself Serializable. New
 * targets start checked.
 */
public class ScanTarget implements Serializable {
    private File file;
    private boolean checked = true;

    public File getFile() {
        return file;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
