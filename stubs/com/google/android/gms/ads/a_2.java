// Stand-in for the ad SDK's ad listener; a() is called when the ad closes.
package com.google.android.gms.ads;

public abstract class a_2 {
    public void a() {
    }
}
