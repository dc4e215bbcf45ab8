package tv.melrabex.fisher.wxapi;

import android.app.Activity;
import android.os.Bundle;

/**
 * WeChat hands its payment answers to this activity.
 */
public class WXPayEntryActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
