package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Stand-in for Firebase Storage's reference: a file in the bucket folder.
 */
public class StorageReference {
    private final File file;

    StorageReference(File file) {
        this.file = file;
    }

    public StorageReference child(String path) {
        return new StorageReference(new File(file, path));
    }

    /**
     * A completed task with the file's bytes, or a failed one when the file is missing or larger
     * than maxDownloadSizeBytes.
     */
    public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
        if (file.length() > maxDownloadSizeBytes) {
            return Tasks.forException(new IOException(file + " is larger than " + maxDownloadSizeBytes + " bytes"));
        }
        try {
            // The bytes are read at once on this thread, where Firebase downloads in the
            // background and completes the task later.
            return Tasks.forResult(Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }
}
