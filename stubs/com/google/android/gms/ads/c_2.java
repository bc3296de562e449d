// Stand-in for the ad SDK's ad request; its builder's b(String) adds a test device, a() builds.
package com.google.android.gms.ads;

public class c_2 {
    public static class a_2 {
        public a_2 b(String deviceHash) {
            return this;
        }

        public c_2 a() {
            return new c_2();
        }
    }
}
