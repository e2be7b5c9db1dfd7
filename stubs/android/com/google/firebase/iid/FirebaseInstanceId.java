// Stand-in for Firebase's FirebaseInstanceId (its real token needs Google's servers): one random token per run.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * Never null here, unlike Firebase's, which can return null before a token exists.
     */
    public String getToken() {
        return token;
    }
}
