// Stand-in for the ad SDK's ad error.
package com.facebook.ads;

public class AdError {
}
