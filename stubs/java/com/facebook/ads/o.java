// Stand-in for the Facebook Audience Network SDK (ad services are not rebuilt here): a native ad. A load succeeds and reports
// on the main looper; its title is its placement id, its other texts are empty.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

public class o implements a_2 {
    private final String placementId;
    private q listener;

    public o(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void a(q listener) {
        this.listener = listener;
    }

    public void i() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a(o.this);
                }
            }
        });
    }

    public void v() {
    }

    public boolean k() {
        return false;
    }

    public String m() {
        return placementId;
    }

    public String n() {
        return "";
    }

    public String o() {
        return "";
    }

    public String p() {
        return "";
    }

    public String q() {
        return "";
    }

    public void a(View view, MediaView media, AdIconView icon, List<View> clickableViews) {
    }
}
