// Stand-in for com.google.android.gms.ads.AdError (Google Mobile Ads SDK, play-services-ads),
// which no reachable registry serves. Not the real library: only what the app's code uses.
package com.google.android.gms.ads;

/**
 * Stand-in for an ad error, the argument of FullScreenContentCallback.onAdFailedToShowFullScreenContent.
 * The stand-in ads never fail, so none is ever made.
 */
public class AdError {
}
