// Stand-in for the ad SDK's ad.
package com.facebook.ads;

public class Ad {
}
