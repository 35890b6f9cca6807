/*
 * Callback that reports upload progress as the current byte count against the total byte count.
 */
package com.management.module.utils.network.listener.upload;

public interface UploadProgressListener {
    void onProgress(long currentBytes, long totalBytes);
}
