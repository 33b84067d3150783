// Stand-in for the Facebook Audience Network SDK (not served here; ad services are not rebuilt): a view of a native ad; it shows nothing.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MediaView extends View {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
