// Stand-in for the Cast library of Google Play services (not served here; it talks to a Cast device through
// the Play services app): the launch options of an application.
package com.google.android.gms.cast;

public class g {
}
