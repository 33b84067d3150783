/*
 * Shows an exit prompt. onCreate sets the layout, starts a native ad load when
 * AppConfig.adsEnabled is true, wires the Yes and No buttons, and runs LoadExitAppsTask. That task
 * posts this app's package name to a remote service on a worker thread and parses the JSON reply
 * into AppItem entries in exitApps. Back on the main thread it binds that list to a three-column
 * grid, where tapping a cell opens the store page for that entry's package. The ad views are built
 * only inside the listener's a(a_2) callback, when it receives the same instance held in nativeAd.
 */
package com.jalromex.bassequalizer.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.o;
import com.facebook.ads.q;
import com.jalromex.bassequalizer.AppConfig;
import com.jalromex.bassequalizer.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class AdExitActivity extends AppCompatActivity {

    /**
     * Written by fetchExitApps on the worker thread and read on the main thread by showExitApps
     * and by grid taps; each fetch replaces it with a new list.
     */
    private ArrayList<AppItem> exitApps;
    private AppGridAdapter adapter = null;
    private RecyclerView recyclerView;

    /**
     * Held in a field so the listener can tell its own ad apart from any other instance passed to
     * the callback.
     */
    private o nativeAd;
    private LinearLayout adContainer;
    private LinearLayout adView;

    /**
     * Tries the market: URI first; if no installed app handles it, the ActivityNotFoundException
     * triggers the web fallback. For package x.y both URIs end in details?id=x.y.
     */
    private void openStoreListing(String packageName) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * The listener is attached before i() is called. Every on-screen ad view is created inside its
     * a(a_2) callback, so nothing is shown if that callback never arrives.
     */
    private void loadNativeAd() {
        nativeAd = new o(this, getString(R.string.fb_native));
        nativeAd.a(new q() {
            @Override
            public void a(com.facebook.ads.a_2 ad) {
                // Drops callbacks whose ad is not the exact instance in nativeAd, for example one
                // from an earlier o if loadNativeAd ran twice.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                nativeAd.v();
                adContainer = findViewById(R.id.native_ad_container);
                // Inflated with attachToRoot false so the container supplies layout params, then
                // attached once by the addView below.
                adView = (LinearLayout) LayoutInflater.from(AdExitActivity.this).inflate(R.layout.native_ad_unit, adContainer, false);
                adContainer.addView(adView);

                // Add the AdChoices icon
                LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
                com.facebook.ads.b adChoicesView = new com.facebook.ads.b(AdExitActivity.this, nativeAd, true);
                adChoicesContainer.addView(adChoicesView, 0);

                // Create native UI using the ad metadata.
                AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                // Setting the Text
                nativeAdTitle.setText(nativeAd.m());
                nativeAdBody.setText(nativeAd.n());
                nativeAdSocialContext.setText(nativeAd.p());
                // INVISIBLE rather than GONE, so the button keeps its space in the layout when k()
                // is false.
                nativeAdCallToAction.setVisibility(nativeAd.k() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(nativeAd.o());
                sponsoredLabel.setText(nativeAd.q());

                // Only the title and the call-to-action button are clickable.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                // Called only after every text field is filled, handing over the root view, media
                // view, icon view and the two-view clickable list.
                nativeAd.a(adView, nativeAdMedia, nativeAdIcon, clickableViews);

            }

            // This and the remaining overrides are empty, so on those events the ad container
            // keeps whatever it already holds, possibly nothing.
            @Override
            public void a(com.facebook.ads.a_2 ad, com.facebook.ads.c adError) {

            }

            @Override
            public void b(com.facebook.ads.a_2 ad) {

            }

            @Override
            public void c(com.facebook.ads.a_2 ad) {

            }

            @Override
            public void d(com.facebook.ads.a_2 ad) {

            }
        });
        // Request an ad
        nativeAd.i();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before every findViewById call here, which would otherwise return null.
        setContentView(R.layout.ad_activity_exit);

        recyclerView = findViewById(R.id.recycle_view_exit);

        // Read once per creation; changing the flag later does not affect this instance.
        if (AppConfig.adsEnabled) {
            loadNativeAd();
        }

        Button yesButton = findViewById(R.id.btn_yes);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent main = new Intent(Intent.ACTION_MAIN);
                main.addCategory(Intent.CATEGORY_HOME);
                main.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(main);
                finish();
                // System.exit(0) ends the whole process after the home screen is started and this
                // activity finishes, not just this screen.
                System.exit(0);
            }
        });

        Button noButton = findViewById(R.id.btn_no);
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this activity closes, returning to whatever is below it in the back stack.
                finish();
            }
        });

        // Started last, after recyclerView is looked up, since showExitApps uses that field when
        // the task completes.
        new LoadExitAppsTask().execute();
    }


    /**
     * doInBackground and onPostExecute just delegate to fetchExitApps on the worker thread and
     * showExitApps on the main thread; results travel through exitApps, not the Void return.
     */
    private class LoadExitAppsTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            return fetchExitApps(params);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            showExitApps(aVoid);
        }

        /**
         * Posts the form field packageName set to this app's package and expects a body shaped
         * like {"data":[{"appName","appIcon","appPackageName"}, ...]}. Any exception is printed
         * and stops the loop, so exitApps keeps the items added before it. For example, if the
         * third object lacks appIcon, the list holds two entries.
         */
        protected Void fetchExitApps(Void... params) {
            exitApps = new ArrayList<>();
            try {
                HttpClient httpClient = new DefaultHttpClient();

                HttpPost httpPost = new HttpPost("http://apps-service.example/exit/GetExitAppsGrid.php");

                List<NameValuePair> nameValuePairs = new ArrayList<>(1);
                nameValuePairs.add(new BasicNameValuePair("packageName", getApplicationContext().getPackageName()));

                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

                HttpResponse httpResponse = httpClient.execute(httpPost);
                String response = EntityUtils.toString(httpResponse.getEntity());

                JSONObject jsonObject = new JSONObject(response);
                JSONArray jsonArray = jsonObject.getJSONArray("data");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    String appName = object.getString("appName");
                    String appIcon = object.getString("appIcon");
                    String packageName = object.getString("appPackageName");
                    // Constructor arguments go in name, package, icon order, unlike the order the
                    // keys are read.
                    exitApps.add(new AppItem(appName, packageName, appIcon));

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        protected void showExitApps(Void aVoid) {
            // super here is AsyncTask's own onPostExecute, since this method lives in the task
            // class.
            super.onPostExecute(aVoid);

            // Built even after a failed fetch; an empty exitApps yields an empty grid.
            adapter = new AppGridAdapter(getApplicationContext(), exitApps);

            // Initialize recyclerview
            recyclerView.setHasFixedSize(true);
            // Three columns: seven apps fill rows of 3, 3 and 1.
            GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 3);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);

            // Set up listener
            recyclerView.addOnItemTouchListener(
                    new AppGridAdapter.RecyclerItemClickListener(getApplicationContext(), recyclerView, new AppGridAdapter.ItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            String packageName = exitApps.get(position).getPackageName();
                            openStoreListing(packageName);

                        }

                        @Override
                        public void onItemLongClick(View view, int position) {
                        }
                    })
            );
        }
    }
}
