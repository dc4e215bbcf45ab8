// Stand-in for Facebook Login (com.facebook.android:facebook-login, a sign-in service): a failed sign-in.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
