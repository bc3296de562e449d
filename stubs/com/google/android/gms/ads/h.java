// Stand-in for the ad SDK's interstitial ad: no ad service answers here, so no ad ever loads.
// a(String) sets the ad unit, a(c_2) asks for an ad, a() tells whether one is loaded, b() shows
// it and a(a_2) sets the listener of its closing.
package com.google.android.gms.ads;

import android.content.Context;

public class h {
    public h(Context context) {
    }

    public void a(String adUnitId) {
    }

    public void a(c_2 request) {
    }

    public boolean a() {
        return false;
    }

    public void b() {
    }

    public void a(a_2 listener) {
    }
}
