/*
 * Stand-in for the Google Mobile Ads SDK (an ad service these machines cannot reach): no network,
 * no real ads. The README names it.
 */
package com.google.android.gms.ads;

/** An ad request; the stand-in carries nothing in it. */
public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
