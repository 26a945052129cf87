// Stand-in for com.google.ads.mediation.admob.AdMobAdapter (Google Mobile Ads SDK, play-services-ads),
// which no reachable registry serves. Not the real library: only what the app's code uses.
package com.google.ads.mediation.admob;

/**
 * Stand-in for the AdMob mediation adapter. The app uses only its class literal, as the key of
 * AdRequest.Builder.addNetworkExtrasBundle.
 */
public final class AdMobAdapter {
}
