// Stand-in for the Facebook Audience Network SDK (ad services are not rebuilt here): a banner size.
package com.facebook.ads;

public class f {
    public static final f a = new f();
}
