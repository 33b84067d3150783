/*
 * Holds two strings and an n field, then in a(ug) passes all three plus itself to client.a,
 * turning an IllegalStateException from that call into a(2001). Only IllegalStateException is
 * caught; other exceptions propagate.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.ug;

final class ae extends e.f {
    private String a;
    private String c;
    private n d;

    ae(e.b.a_2 outer, GoogleApiClient googleApiClient, String appId, String sessionId, n listener) {
        super(googleApiClient);
        this.a = appId;
        this.c = sessionId;
        // The passed value is ignored; null is always forwarded
        this.d = null;
    }

    @Override
    public final void a(ug client) {
        try {
            client.a(this.a, this.c, this.d, this);

        } catch (IllegalStateException e) {

            a(2001);
        }
    }
}
