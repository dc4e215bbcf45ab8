// Stand-in for AdMob (com.google.android.gms:play-services-ads, an ad service): a request for an ad; the stand-in's
// ads need no targeting, so it carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
