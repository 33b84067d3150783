// Stand-in for the AdMob SDK of Google Play services (not served here; ad services are not rebuilt): a banner view; it shows nothing and takes no room unless its layout sizes it.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(resolveSize(0, widthSpec), resolveSize(0, heightSpec));
    }

    public void loadAd(AdRequest request) {
    }
}
