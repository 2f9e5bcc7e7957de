package com.quanoro.remover.fileutil;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * MIME types by file extension.
 */
public class MimeTypeUtils {

    public static String getMimeType(File file) {
        String name = file.getName();
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return mimeType == null ? "*/*" : mimeType;
    }
}
