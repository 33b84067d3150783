/*
 * Stores two strings given to the constructor. In a(ug) it forwards both, plus itself, to
 * client.a. If that call throws IllegalArgumentException or IllegalStateException, it calls the
 * inherited a with code 2001 instead.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.ug;
import com.google.android.gms.internal.uq;

final class ac extends uq {
    private String a;
    private String c;

    ac(e.b.a_2 outer, GoogleApiClient googleApiClient, String appId, String sessionId) {
        super(googleApiClient);
        this.a = appId;
        this.c = sessionId;
    }

    @Override
    public final void a(ug client) {
        try {
            client.a(this.a, this.c, this);

        } catch (IllegalArgumentException e) {

            a(2001);
        } catch (IllegalStateException e) {

            a(2001);
        }
    }
}
