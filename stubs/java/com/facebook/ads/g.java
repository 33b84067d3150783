// Stand-in for the Facebook Audience Network SDK (ad services are not rebuilt here): a banner view; it shows nothing and takes no room unless its layout sizes it.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class g extends View {
    public g(Context context, String placementId, f size) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(resolveSize(0, widthSpec), resolveSize(0, heightSpec));
    }

    public void a() {
    }
}
