// Stand-in for ExoMedia 4.x (com.devbrackets.android:exomedia, only 5.x is served and is another API).
package com.devbrackets.android.exomedia.listener;

public interface OnPreparedListener {
    void onPrepared();
}
