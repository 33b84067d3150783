// Stand-in for the Cast library of Google Play services (not served here; it talks to a Cast device through
// the Play services app): what a request ends with.
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
