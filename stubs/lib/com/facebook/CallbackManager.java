// Stand-in for Facebook Login (com.facebook.android:facebook-login, a sign-in service): the activity hands its
// results here. The stand-in signs in without starting an activity, so no result is ever for it.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
