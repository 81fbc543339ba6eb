/*
 * A small stand-in for the library class com.google.firebase.iid.FirebaseInstanceId (no Firebase
 * artifact with it is served by any registry), written for this project. It has only the members
 * the app calls: one random token for this install, kept in memory, which deleteInstanceId() drops.
 */
package com.google.firebase.iid;

import java.io.IOException;
import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized String getToken() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return token;
    }

    public synchronized void deleteInstanceId() throws IOException {
        token = null;
    }
}
