// Stand-in for the Cast library of Google Play services (not served here; it talks to a Cast device through
// the Play services app): holds the Cast client and runs requests on it.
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
