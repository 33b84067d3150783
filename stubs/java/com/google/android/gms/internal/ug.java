// Stand-in for the Cast library of Google Play services (not served here; it talks to a Cast device through
// the Play services app): the connection to the Cast device. Connected, it ends each request with
// success; not connected, it throws IllegalStateException, as the real client does.
package com.google.android.gms.internal;

import com.google.android.gms.cast.g;
import com.google.android.gms.cast.n;

public class ug {
    private final boolean connected;

    public ug(boolean connected) {
        this.connected = connected;
    }

    private void run(uq request) {
        if (!connected) {
            throw new IllegalStateException("not connected to a Cast device");
        }
        request.a(0);
    }

    public void a(String namespace, String message, uq request) {
        run(request);
    }

    public void a(String appId, g launchOptions, uq request) {
        run(request);
    }

    public void a(String appId, String sessionId, n listener, uq request) {
        run(request);
    }

    public void a(String sessionId, uq request) {
        run(request);
    }
}
