// Stand-in for Facebook Login (com.facebook.android:facebook-login, a sign-in service): the signed-in user's name;
// the current one is null when no one is signed in.
package com.facebook;

public class Profile {
    private static volatile Profile sCurrent;
    private final String name;

    public Profile(String name) {
        this.name = name;
    }

    public static Profile getCurrentProfile() {
        return sCurrent;
    }

    public static void setCurrentProfile(Profile profile) {
        sCurrent = profile;
    }

    public String getName() {
        return name;
    }
}
