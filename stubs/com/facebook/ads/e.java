// Stand-in for the ad SDK's interstitial ad: no ad service answers here, so no ad ever loads
// and the listener is never called. a(g) sets the listener, a() asks for an ad, b() destroys it
// and c() shows it.
package com.facebook.ads;

import android.content.Context;

public class e {
    public e(Context context, String placementId) {
    }

    public void a(g listener) {
    }

    public void a() {
    }

    public void b() {
    }

    public void c() {
    }
}
