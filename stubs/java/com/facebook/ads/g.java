// Stand-in for the Facebook Audience Network SDK (not served here; ad services are not rebuilt): a banner view; it shows nothing.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class g extends View {
    public g(Context context, String placementId, f size) {
        super(context);
    }

    public void a() {
    }
}
