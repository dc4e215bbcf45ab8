// Stand-in for Google Sign-In (com.google.android.gms:play-services-auth, a sign-in service that goes through
// Google Play services on the device): the sign-in screen, which at once signs in the stand-in's one account (the
// same id for the whole process, a fresh id token each time) and returns it with RESULT_OK. It needs its manifest
// line: <activity android:name="com.google.android.gms.auth.api.signin.StandInSignInActivity" />.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.os.Bundle;

import java.security.SecureRandom;

public class StandInSignInActivity extends Activity {
    static final String EXTRA_REQUEST_EMAIL = "standin_google_request_email";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String ACCOUNT_ID = String.format("1%010d%010d",
            Math.floorMod(RANDOM.nextLong(), 10_000_000_000L), Math.floorMod(RANDOM.nextLong(), 10_000_000_000L));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean emailRequested = getIntent().getBooleanExtra(EXTRA_REQUEST_EMAIL, false);
        String email = emailRequested ? "user" + ACCOUNT_ID + "@example.com" : null;
        GoogleSignInAccount account = new GoogleSignInAccount(ACCOUNT_ID,
                String.format("gg%016x%016x", RANDOM.nextLong(), RANDOM.nextLong()), email, "Google user");
        GoogleSignIn.setLastSignedInAccount(account);
        setResult(RESULT_OK, account.toIntent());
        finish();
    }
}
