// Stand-in for the ad SDK's ad request and its builder.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public Builder addTestDevice(String deviceHash) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
