// Stand-in for AdMob (com.google.android.gms:play-services-ads, an ad service): the reward a watched ad grants.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    String getType();

    int getAmount();
}
