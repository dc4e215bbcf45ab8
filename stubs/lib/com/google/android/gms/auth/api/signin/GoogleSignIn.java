// Stand-in for Google Sign-In (com.google.android.gms:play-services-auth, a sign-in service that goes through
// Google Play services on the device): hands out sign-in clients, reads the account from the sign-in's result, and
// remembers the signed-in account until sign-out.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    private static final int SIGN_IN_CANCELLED = 12501;
    private static volatile GoogleSignInAccount sLastAccount;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return sLastAccount;
    }

    /**
     * The account in the sign-in's result; a result without one (the user left) fails with status 12501.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleSignInAccount account = GoogleSignInAccount.fromIntent(data);
        if (account == null) return Tasks.forException(new ApiException(SIGN_IN_CANCELLED, "Sign-in cancelled"));
        return Tasks.forResult(account);
    }

    static void setLastSignedInAccount(GoogleSignInAccount account) {
        sLastAccount = account;
    }
}
