// Stand-in for the Facebook Audience Network SDK (ad services are not rebuilt here): an ad.
package com.facebook.ads;

public interface a_2 {
}
