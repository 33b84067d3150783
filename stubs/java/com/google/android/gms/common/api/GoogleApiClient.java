// Stand-in for Google Play services' API client as the Cast stand-ins use it (the Cast library is not served
// here; the served play-services-base needs the Play services app, which isn't here): holds the Cast client and runs requests on it.
package com.google.android.gms.common.api;

import com.google.android.gms.internal.ug;
import com.google.android.gms.internal.uq;

public class GoogleApiClient {
    private final ug castClient;

    public GoogleApiClient(ug castClient) {
        this.castClient = castClient;
    }

    public <T extends uq> T execute(T request) {
        request.a(castClient);
        return request;
    }
}
