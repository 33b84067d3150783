// Stand-in for the Cast library of Google Play services (not served here; it talks to a Cast device through
// the Play services app): the base of a request that ends with a status.
package com.google.android.gms.internal;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public abstract class uq {
    private Result result;

    protected uq(GoogleApiClient client) {
    }

    public abstract void a(ug client);

    // Ends the request with the given status code.
    public final void a(int code) {
        a(a(new Status(code)));
    }

    // Makes the request's result from a status.
    protected final Result a(Status status) {
        return status;
    }

    // Sets the request's result.
    protected final void a(Result result) {
        this.result = result;
    }

    public final Result await() {
        return result;
    }
}
