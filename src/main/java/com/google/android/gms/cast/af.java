/*
 * Stores one string and, in a(ug), checks it before calling client.a with it and itself. A null or
 * empty value short-circuits with a Status carrying code 2001 and a message, so client is not
 * called at all. An IllegalStateException from the call yields a(2001).
 */
package com.google.android.gms.cast;

import android.text.TextUtils;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.ug;
import com.google.android.gms.internal.uq;

final class af extends uq {
    private String a;

    af(e.b.a_2 outer, GoogleApiClient googleApiClient, String sessionId) {
        super(googleApiClient);
        this.a = sessionId;
    }

    @Override
    public final void a(ug client) {
        if (TextUtils.isEmpty(this.a)) {

            a(a(new Status(2001, "IllegalArgument: sessionId cannot be null or empty", null)));
            return;
        }
        try {
            client.a(this.a, this);

        } catch (IllegalStateException e) {

            a(2001);
        }
    }
}
