// Stand-in for the Cast library of Google Play services (not served here; it talks to a Cast device through
// the Play services app): the Cast API and its requests' base.
package com.google.android.gms.cast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.uq;

public final class e {
    public interface b {
        uq sendMessage(GoogleApiClient client, String namespace, String message);

        uq launchApplication(GoogleApiClient client, String appId, g launchOptions);

        uq joinApplication(GoogleApiClient client, String appId, String sessionId);

        uq stopApplication(GoogleApiClient client, String sessionId);

        class a_2 implements b {
            @Override
            public uq sendMessage(GoogleApiClient client, String namespace, String message) {
                return client.execute(new ac(this, client, namespace, message));
            }

            @Override
            public uq launchApplication(GoogleApiClient client, String appId, g launchOptions) {
                return client.execute(new ad(this, client, appId, launchOptions));
            }

            @Override
            public uq joinApplication(GoogleApiClient client, String appId, String sessionId) {
                return client.execute(new ae(this, client, appId, sessionId, null));
            }

            @Override
            public uq stopApplication(GoogleApiClient client, String sessionId) {
                return client.execute(new af(this, client, sessionId));
            }
        }
    }

    public abstract static class f extends uq {
        protected f(GoogleApiClient client) {
            super(client);
        }
    }
}
