// Stand-in for the Facebook Audience Network SDK (not served here; ad services are not rebuilt): an ad error.
package com.facebook.ads;

public class c {
}
