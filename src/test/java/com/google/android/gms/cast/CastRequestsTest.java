/*
 * Sends four kinds of request through e.b.a_2: sendMessage, launchApplication, joinApplication and
 * stopApplication. Each goes through a GoogleApiClient built around a ug, and the status code the
 * returned uq yields after await is checked. The tests expect code 0 for a client built on
 * ug(true) and 2001 for ug(false). Subclasses that override ug's a methods let tests record which
 * calls get through, or make those calls throw.
 */
package com.google.android.gms.cast;

import static org.junit.Assert.*;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.ug;
import com.google.android.gms.internal.uq;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class CastRequestsTest {
    private final e.b api = new e.b.a_2();

    private static int code(uq request) {
        // Blocks in await until the request has a result, then reduces it to its status code.
        return request.await().getStatus().getStatusCode();
    }

    /**
     * All four calls must end with the same code, and the first that differs fails the test.
     */
    private void assertAllEndWith(int code, ug client) {
        GoogleApiClient apiClient = new GoogleApiClient(client);
        assertEquals(code, code(api.sendMessage(apiClient, "urn:x-cast:demo", "{}")));
        assertEquals(code, code(api.launchApplication(apiClient, "APP", new g())));
        assertEquals(code, code(api.joinApplication(apiClient, "APP", "session-1")));
        assertEquals(code, code(api.stopApplication(apiClient, "session-1")));
    }

    @Test
    public void requestsSucceedOnAConnectedClient() {
        assertAllEndWith(0, new ug(true));
    }

    @Test
    public void requestsEndWith2001WhenNotConnected() {
        assertAllEndWith(2001, new ug(false));
    }

    @Test
    public void stopWithoutSessionIdEndsWith2001AndNeverCallsTheClient() {
        final List<String> calls = new ArrayList<>();
        GoogleApiClient apiClient = new GoogleApiClient(new ug(true) {
            @Override
            public void a(String sessionId, uq request) {
                // Records each session id that reaches the client, so the final check shows the
                // empty and null ids stopped before it.
                calls.add(sessionId);
                super.a(sessionId, request);
            }
        });
        uq stop = api.stopApplication(apiClient, "");
        assertEquals(2001, code(stop));
        // The empty id is expected to end with 2001 and this exact message, and the null id below
        // with 2001 as well.
        assertEquals("IllegalArgument: sessionId cannot be null or empty",
                stop.await().getStatus().getStatusMessage());
        assertEquals(2001, code(api.stopApplication(apiClient, null)));
        assertTrue(calls.isEmpty());
    }

    @Test
    public void anIllegalArgumentEnds2001ForSendButPropagatesFromLaunch() {
        GoogleApiClient apiClient = new GoogleApiClient(new ug(true) {
            @Override
            public void a(String namespace, String message, uq request) {
                throw new IllegalArgumentException(namespace);
            }

            @Override
            public void a(String appId, g launchOptions, uq request) {
                throw new IllegalArgumentException(appId);
            }
        });
        // sendMessage is expected to turn the thrown IllegalArgumentException into a 2001 result.
        // launchApplication is expected to let it escape the call itself, so the catch checks that
        // the message is the app id.
        assertEquals(2001, code(api.sendMessage(apiClient, "bad namespace", "{}")));
        try {
            api.launchApplication(apiClient, "BAD", new g());
            fail("launch lets the client's IllegalArgumentException through");
        } catch (IllegalArgumentException expected) {
            assertEquals("BAD", expected.getMessage());
        }
    }
}
