// Stand-in for the Facebook Audience Network SDK (not served here; ad services are not rebuilt): a banner size.
package com.facebook.ads;

public class f {
    public static final f a = new f();
}
