// Stand-in for the OneSignal push SDK (not served here; push services are not rebuilt): af.a(context).a()
// starts it, which here only records that it was started.
package com.onesignal;

import android.content.Context;

public class af {
    public static boolean started;

    public static af a(Context context) {
        return new af();
    }

    public void a() {
        started = true;
    }
}
