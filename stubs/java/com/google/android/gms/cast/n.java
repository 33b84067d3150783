// Stand-in for the Cast library of Google Play services (not served here; it talks to a Cast device through
// the Play services app): what joinApplication takes beside the app and session ids.
package com.google.android.gms.cast;

public class n {
}
