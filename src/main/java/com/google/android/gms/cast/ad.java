/*
 * Keeps a string and a g from the constructor and, in a(ug), passes them with itself to client.a,
 * calling a(2001) if IllegalStateException is thrown.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.ug;

final class ad extends e.f {
    private String a;
    private g c;

    ad(e.b.a_2 outer, GoogleApiClient googleApiClient, String appId, g launchOptions) {
        super(googleApiClient);
        this.a = appId;
        this.c = launchOptions;
    }

    @Override
    public final void a(ug client) {
        try {
            client.a(this.a, this.c, this);

        } catch (IllegalStateException e) {

            a(2001);
        }
    }
}
