// Stand-in for com.google.android.gms.ads.LoadAdError (Google Mobile Ads SDK, play-services-ads),
// which no reachable registry serves. Not the real library: only what the app's code uses.
package com.google.android.gms.ads;

/**
 * Stand-in for a load error, the argument of the load callbacks' onAdFailedToLoad.
 * The stand-in loads never fail, so none is ever made.
 */
public class LoadAdError extends AdError {
}
