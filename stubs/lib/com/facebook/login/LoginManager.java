// Stand-in for Facebook Login (com.facebook.android:facebook-login, a sign-in service): signs in at once, with no
// Facebook screen, as the stand-in's one account (the same user id for the whole process, a fresh token each time),
// and hands the result to the registered callback on the main thread; logOut signs it out.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;

import java.security.SecureRandom;
import java.util.Collection;

public class LoginManager {
    private static final LoginManager sInstance = new LoginManager();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String USER_ID =
            String.format("1%014d", Math.floorMod(RANDOM.nextLong(), 100_000_000_000_000L));
    private FacebookCallback<LoginResult> callback;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return sInstance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        AccessToken accessToken = new AccessToken(String.format("fb%016x", RANDOM.nextLong()), USER_ID);
        AccessToken.setCurrentAccessToken(accessToken);
        Profile.setCurrentProfile(new Profile("Facebook user"));
        FacebookCallback<LoginResult> target = callback;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(() -> target.onSuccess(new LoginResult(accessToken)));
        }
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }
}
