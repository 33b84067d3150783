/*
 * Shows start_layout with two buttons that open SongMixActivity and MainActivity, first working
 * with the objects fbInterstitial and adMobInterstitial that onCreate sets up. When
 * AppConfig.adsEnabled is set, a view built from fb_banner is also added to adViewContainer. The
 * djButton handler registers a callback on fbInterstitial, calls a() on it and discards any
 * exception. The bassButton handler passes adRequest to adMobInterstitial and registers a callback
 * whose b() calls showInterstitial.
 */
package com.jalromex.bassequalizer.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.facebook.ads.c;
import com.facebook.ads.f;
import com.facebook.ads.j;
import com.facebook.ads.l;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.g;
import com.jalromex.bassequalizer.AppConfig;
import com.jalromex.bassequalizer.R;

public class Start_Activity extends Activity{

    private j fbInterstitial;
    private g adMobInterstitial;
    AdRequest adRequest;

    Button bassButton, djButton;

    /**
     * Reached only from the callback set in the bassButton handler; b() runs only when a() returns
     * true, otherwise nothing happens.
     */
    private void showInterstitial() {
        if (adMobInterstitial.a()) {
            adMobInterstitial.b();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.start_layout);

        // Built once per onCreate, so every later tap reuses these same objects.
        fbInterstitial = new j(Start_Activity.this, getString(R.string.fb_inter));

        adMobInterstitial = new g(getApplicationContext());
        adMobInterstitial.a(getString(R.string.admob_interstitial));
        // One request is built here and passed again on each bassButton tap.
        adRequest = new AdRequest.Builder().build();

        // Only the banner depends on this flag; the objects above are created either way.
        if (AppConfig.adsEnabled) {
            RelativeLayout adViewContainer = findViewById(R.id.adViewContainer);
            com.facebook.ads.g adView = new com.facebook.ads.g(this, getString(R.string.fb_banner), f.a);
            adViewContainer.addView(adView);
            adView.a();
        }

        bassButton = findViewById(R.id.btn_bass);
        djButton = findViewById(R.id.btn_dj);

        djButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception from the calls on fbInterstitial is dropped so it cannot prevent
                // the activity switch that follows.
                try {
                    fbInterstitial.a(new l() {
                        @Override
                        public void a(com.facebook.ads.a_2 ad) {
                            // Of the six callback methods, only this one acts.
                            fbInterstitial.c();
                        }

                        @Override
                        public void a(com.facebook.ads.a_2 ad, c adError) {}

                        @Override
                        public void b(com.facebook.ads.a_2 ad) {}

                        @Override
                        public void c(com.facebook.ads.a_2 ad) {}

                        @Override
                        public void d(com.facebook.ads.a_2 ad) {}

                        @Override
                        public void e(com.facebook.ads.a_2 ad) {}
                    });
                    fbInterstitial.a();
                } catch (Exception e) {}
                // SongMixActivity is started once per tap, whether or not the interstitial shows.
                startActivity(new Intent(Start_Activity.this, SongMixActivity.class));
            }
        });

        // Built once and reused by every bassButton tap.
        final Intent mainIntent=new Intent(Start_Activity.this, MainActivity.class);
        bassButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adMobInterstitial.a(adRequest);
                adMobInterstitial.a(new com.google.android.gms.ads.a_2() {
                    @Override
                    public void b() {
                        showInterstitial();
                    }
                });
                // Runs right after the callback is registered, without waiting for it.
                startActivity(mainIntent);
            }
        });

    }
}
