// Stand-in for the Facebook Audience Network SDK (ad services are not rebuilt here): the native ad listener.
package com.facebook.ads;

public interface q {
    void a(a_2 ad);

    void a(a_2 ad, c error);

    void b(a_2 ad);

    void c(a_2 ad);

    void d(a_2 ad);
}
