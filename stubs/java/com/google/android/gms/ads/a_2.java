// Stand-in for the AdMob SDK of Google Play services (not served here; ad services are not rebuilt): the ad listener.
package com.google.android.gms.ads;

public interface a_2 {
    void b();
}
