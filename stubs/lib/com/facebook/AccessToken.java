// Stand-in for Facebook Login (com.facebook.android:facebook-login, a sign-in service): the signed-in account's
// token and user id; the current one is null when no one is signed in.
package com.facebook;

public class AccessToken {
    private static volatile AccessToken sCurrent;
    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return sCurrent;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        sCurrent = accessToken;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
