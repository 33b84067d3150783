// Stand-in for the Facebook Audience Network SDK (not served here; ad services are not rebuilt): the ad-choices view; it shows nothing.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class b extends View {
    public b(Context context, o ad, boolean expandable) {
        super(context);
    }
}
