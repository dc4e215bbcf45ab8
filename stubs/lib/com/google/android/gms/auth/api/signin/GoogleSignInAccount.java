// Stand-in for Google Sign-In (com.google.android.gms:play-services-auth, a sign-in service that goes through
// Google Play services on the device): the signed-in Google account, carried back in the sign-in's result intent.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInAccount {
    private static final String EXTRA_ID = "standin_google_id";
    private static final String EXTRA_ID_TOKEN = "standin_google_id_token";
    private static final String EXTRA_EMAIL = "standin_google_email";
    private static final String EXTRA_DISPLAY_NAME = "standin_google_display_name";
    private final String id;
    private final String idToken;
    private final String email;
    private final String displayName;

    GoogleSignInAccount(String id, String idToken, String email, String displayName) {
        this.id = id;
        this.idToken = idToken;
        this.email = email;
        this.displayName = displayName;
    }

    static GoogleSignInAccount fromIntent(Intent data) {
        if (data == null || data.getStringExtra(EXTRA_ID) == null) return null;
        return new GoogleSignInAccount(data.getStringExtra(EXTRA_ID), data.getStringExtra(EXTRA_ID_TOKEN),
                data.getStringExtra(EXTRA_EMAIL), data.getStringExtra(EXTRA_DISPLAY_NAME));
    }

    Intent toIntent() {
        return new Intent().putExtra(EXTRA_ID, id).putExtra(EXTRA_ID_TOKEN, idToken)
                .putExtra(EXTRA_EMAIL, email).putExtra(EXTRA_DISPLAY_NAME, displayName);
    }

    public String getId() {
        return id;
    }

    public String getIdToken() {
        return idToken;
    }

    /**
     * The account's e-mail address, or null when the options did not request it.
     */
    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }
}
