// Stand-in for Google Play services' API client as the Cast stand-ins use it (the Cast library is not served
// here; the served play-services-base needs the Play services app, which isn't here): what a request ends with.
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
