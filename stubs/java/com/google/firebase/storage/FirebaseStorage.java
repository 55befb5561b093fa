package com.google.firebase.storage;

import java.io.File;

/**
 * Stand-in for Firebase Storage, which no registry serves: the bucket is the local folder named
 * by the Java system property firebase.storage.dir (default stubs/bucket).
 */
public class FirebaseStorage {

    public static FirebaseStorage getInstance() {
        // Returns a new object on each call, where Firebase returns one shared default instance.
        return new FirebaseStorage();
    }

    /**
     * A local folder answers at once, so there is nothing to retry.
     */
    public void setMaxOperationRetryTimeMillis(long maxTransferRetryMillis) {
    }

    public StorageReference getReference() {
        return new StorageReference(new File(System.getProperty("firebase.storage.dir", "stubs/bucket")));
    }
}
