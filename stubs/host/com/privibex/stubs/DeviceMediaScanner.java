package com.privibex.stubs;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

/**
 * Host fix: Robolectric's own MediaScannerConnection shadow only records the paths and never calls the
 * listener back, while a device calls onScanCompleted once per path, with a null Uri when the file could
 * not be scanned (it does not exist). This shadow does that; an existing file gets its file Uri.
 */
@Implements(MediaScannerConnection.class)
public class DeviceMediaScanner {

    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
            MediaScannerConnection.OnScanCompletedListener callback) {
        if (callback == null) {
            return;
        }
        for (String path : paths) {
            File file = new File(path);
            callback.onScanCompleted(path, file.isFile() ? Uri.fromFile(file) : null);
        }
    }
}
