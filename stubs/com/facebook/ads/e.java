// Stand-in for the ad SDK's interstitial ad: no ad service answers here, so no ad ever loads
// and the listener is never called.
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
