/*
 * Works as a launch screen. On create it asks for storage permissions on API 23 and above, and
 * when AppConfig.adsEnabled is set it prepares interstitialAd and starts loadNativeAd. It also
 * starts a background fetch of an app grid, and wires buttons for the main screen, the developer
 * page, rating and the privacy policy. LoadAppGridTask fills the shared apps field on a worker
 * thread, and the UI thread builds the grid from it in onPostExecute, so apps is read only after
 * the fetch finishes. On first launch SaveAppCountTask posts the package name once, and Back opens
 * AdExitActivity instead of finishing this screen.
 */
package com.jalromex.bassequalizer.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.j;
import com.facebook.ads.l;
import com.facebook.ads.o;
import com.facebook.ads.q;
import com.jalromex.bassequalizer.AppConfig;
import com.jalromex.bassequalizer.R;
import com.onesignal.af;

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

public class AdStartActivity
        extends AppCompatActivity
{
    /**
     * Preference key stored in the preferences file named after the package. hasRunBefore sets it
     * to true on its first call.
     */
    private static String newInstallKey = "new_install";
    private TextView privacyText;
    private ImageView getMoreButton, getRateButton, getStartedButton;

    /**
     * Replaced with a new list on each fetch and filled on the worker thread. If a request or
     * parse error occurs, it keeps whatever items were added before the failure, possibly none.
     */
    private ArrayList<AppItem> apps;
    private RecyclerView recyclerView;
    private AppGridAdapter gridAdapter = null;

    /**
     * Always constructed in onCreate, but its listener and a() call are set up only when ads are
     * enabled.
     */
    private j interstitialAd;
    private o nativeAd;

    private void openStoreListing(String packageName)
    {
        try
        {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        }
        catch (ActivityNotFoundException anfe)
        {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    // Returns whether the app has run before; on the first call the flag gets stored.
    public static boolean hasRunBefore(Context context)
    {
        // The default is false, so a fresh install or cleared data reads as not run before.
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        boolean hasRun = prefs.getBoolean(newInstallKey, false);
        // On the first call hasRun is false, so true is written with commit() before returning
        // false; every later call returns true. The method therefore reports false once per stored
        // preferences file.
        if (!hasRun)
            prefs.edit().putBoolean(newInstallKey, true).commit();
        return hasRun;
    }

    @Override
    public void onBackPressed()
    {
        // super is not called, so this activity is not finished here; CLEAR_TOP reuses an existing
        // AdExitActivity in the task if there is one.
        Intent intent = new Intent(this, AdExitActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private LinearLayout nativeAdUnitView;
    private LinearLayout nativeAdContainer;

    /**
     * Builds nativeAd from the fb_native string and registers a listener whose only non-empty
     * callback is the one-argument a(), which builds the ad views. i() is called only after the
     * listener is registered.
     */
    private void loadNativeAd()
    {
        nativeAd = new o(this, getString(R.string.fb_native));
        nativeAd.a(new q()
        {
            @Override
            public void a(com.facebook.ads.a_2 ad, com.facebook.ads.c error)
            {
            }

            @Override
            public void b(com.facebook.ads.a_2 ad)
            {
            }

            @Override
            public void c(com.facebook.ads.a_2 ad)
            {
            }

            @Override
            public void d(com.facebook.ads.a_2 ad)
            {
            }

            @Override
            public void a(com.facebook.ads.a_2 ad)
            {
                // Ignores callbacks whose argument is not the current nativeAd object.
                if (nativeAd == null || nativeAd != ad)
                {
                    return;
                }

                nativeAd.v();

                nativeAdContainer = findViewById(R.id.native_ad_container);
                // Inflated with attachToRoot false and then added explicitly, so each accepted
                // callback adds one unit view to the container.
                nativeAdUnitView = (LinearLayout) LayoutInflater.from(AdStartActivity.this).inflate(R.layout.native_ad_unit, nativeAdContainer, false);
                nativeAdContainer.addView(nativeAdUnitView);

                LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
                com.facebook.ads.b adOptionsView = new com.facebook.ads.b(AdStartActivity.this, nativeAd, true);
                // Index 0 puts this view first in the ad-choices container.
                adChoicesContainer.addView(adOptionsView, 0);

                AdIconView nativeAdIcon = nativeAdUnitView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = nativeAdUnitView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = nativeAdUnitView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = nativeAdUnitView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = nativeAdUnitView.findViewById(R.id.native_ad_body);
                TextView sponsoredLabel = nativeAdUnitView.findViewById(R.id.native_ad_sponsored_label);
                Button nativeAdCallToAction = nativeAdUnitView.findViewById(R.id.native_ad_call_to_action);

                nativeAdTitle.setText(nativeAd.m());
                nativeAdBody.setText(nativeAd.n());
                nativeAdSocialContext.setText(nativeAd.p());
                // INVISIBLE rather than GONE keeps the button's layout space when k() returns
                // false.
                nativeAdCallToAction.setVisibility(nativeAd.k() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(nativeAd.o());
                sponsoredLabel.setText(nativeAd.q());

                // Only the title and the call-to-action button go into the clickable list passed
                // to a(); the body, media and icon are not in it.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);

                nativeAd.a(nativeAdUnitView, nativeAdMedia, nativeAdIcon, clickableViews);

            }
        });

        nativeAd.i();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_activity_start);

        // Below API 23 no runtime request is made. The request asks for all four permissions with
        // request code 1 whenever write access alone is missing.
        if (Build.VERSION.SDK_INT >= 23)
        {
            //Storage Permission
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED)
            {

                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.ACCESS_NETWORK_STATE,
                                Manifest.permission.INTERNET}, 1);
            }
        }

        interstitialAd = new j(this, getString(R.string.fb_inter));
        if (AppConfig.adsEnabled)
        {
            try
            {
                // The listener's only non-empty callback is e(), which opens Start_Activity and
                // then calls interstitialAd.a() again, the same call made once right after
                // registration.
                interstitialAd.a(new l()
                {
                    @Override
                    public void e(com.facebook.ads.a_2 ad)
                    {
                        Intent intent = new Intent(AdStartActivity.this, Start_Activity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        interstitialAd.a();
                    }

                    @Override
                    public void a(com.facebook.ads.a_2 ad, com.facebook.ads.c error)
                    {
                    }

                    @Override
                    public void b(com.facebook.ads.a_2 ad)
                    {
                    }

                    @Override
                    public void c(com.facebook.ads.a_2 ad)
                    {
                    }

                    @Override
                    public void d(com.facebook.ads.a_2 ad)
                    {
                    }

                    @Override
                    public void a(com.facebook.ads.a_2 ad)
                    {}
                });

                interstitialAd.a();
            } catch (Exception e){}

            loadNativeAd();
        }

        af.a(this).a();

        // recyclerView must be assigned before the task starts, because the task's onPostExecute
        // configures it.
        recyclerView = this.findViewById(R.id.recycle_view_start);
        new LoadAppGridTask().execute();


        privacyText = findViewById(R.id.txt_start_privacy);

        getStartedButton = findViewById(R.id.getStrtedButton);
        getMoreButton = findViewById(R.id.getMoreButton);
        getRateButton = findViewById(R.id.getRateButton);

        getStartedButton.setOnClickListener(new View.OnClickListener()
        {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v)
            {
                // When b() returns true, c() is called and navigation is left to the listener's
                // e() callback; otherwise Start_Activity opens immediately.
                if (interstitialAd != null && interstitialAd.b())
                {
                    interstitialAd.c();
                }
                else
                {
                    Intent intent = new Intent(AdStartActivity.this, Start_Activity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }
        });

        getMoreButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.developerUrl)));
            }
        });

        getRateButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Uses the https store page for this app's own package rather than the market:
                // scheme used by openStoreListing.
                Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(rateIntent);
            }
        });

        // The HTML is rendered as styled text, and a tap anywhere on the TextView opens
        // AdPrivacy_Policy_activity.
        Spanned htmlAsSpanned = Html.fromHtml(AppConfig.privacyPolicyHtml);
        privacyText.setText(htmlAsSpanned);

        privacyText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(getApplicationContext(), AdPrivacy_Policy_activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        // The flag is written before the task starts, so a post that fails is not retried on a
        // later launch.
        if (!AdStartActivity.hasRunBefore(this))
        {
            new SaveAppCountTask(this).execute();
        }
    }

    /**
     * Static nested class that keeps the passed Context only to read its package name on the
     * worker thread.
     */
    public static class SaveAppCountTask extends AsyncTask<Void, Void, Void>
    {
        Context context;

        public SaveAppCountTask(Context context)
        {
            this.context = context;
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        /**
         * Sends a form-encoded POST with a single packageName field and logs the response body.
         * Any exception is printed and swallowed, and the method always returns null.
         */
        protected Void sendAppCount(Void... params)
        {
            try
            {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost("http://appgrid.example/api/SaveAppCount.php");
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
                nameValuePairs.add(new BasicNameValuePair("packageName", context.getPackageName()));
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpClient.execute(httpPost);
                String result = EntityUtils.toString(response.getEntity());
                Log.i("Response : ", "" + result);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Only forwards to the base onPostExecute; no UI work happens after the post.
         */
        protected void onSaveDone(Void result)
        {
            super.onPostExecute(result);


        }

        @Override
        protected Void doInBackground(Void... params)
        {
            // Runs on the AsyncTask worker thread, so the network call stays off the UI thread.
            return sendAppCount(params);
        }

        @Override
        protected void onPostExecute(Void result)
        {
            onSaveDone(result);
        }
    }

    /**
     * Inner, not static, because it writes the outer apps field and configures recyclerView.
     */
    private class LoadAppGridTask extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        /**
         * Expects a JSON object whose "data" array holds objects with appName, appIcon and
         * appPackageName. For example,
         * {"data":[{"appName":"A","appIcon":"u","appPackageName":"p"}]} yields
         * AppItem("A","p","u"); note that the constructor order is name, package, icon. A missing
         * key stops the loop and keeps the earlier items.
         */
        protected Void fetchApps(Void... params)
        {
            apps = new ArrayList<AppItem>();

            try
            {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost("http://appgrid.example/api/GetAppGrid.php");
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
                nameValuePairs.add(new BasicNameValuePair("packageName", getApplicationContext().getPackageName()));
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpClient.execute(httpPost);
                String result = EntityUtils.toString(response.getEntity());

                JSONObject jsonObject = new JSONObject(result);
                JSONArray dataArray = jsonObject.getJSONArray("data");

                for (int i = 0; i < dataArray.length(); i++)
                {
                    JSONObject findObject = dataArray.getJSONObject(i);

                    String appName = findObject.getString("appName");
                    String appIcon = findObject.getString("appIcon");
                    String appPackageName = findObject.getString("appPackageName");

                    apps.add(new AppItem(appName, appPackageName, appIcon));
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Runs on the UI thread after fetchApps and binds the same apps list to the adapter and to
         * the click handler, so a tapped position indexes the shown item.
         */
        protected void showAppGrid(Void result)
        {
            super.onPostExecute(result);

            gridAdapter = new AppGridAdapter(getApplicationContext(), apps);
            recyclerView.setHasFixedSize(true);
            // Three columns; for example, 7 apps fill 3 rows, the last holding one item.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(gridAdapter);
            recyclerView.addOnItemTouchListener(new AppGridAdapter.RecyclerItemClickListener(getApplicationContext(), recyclerView, new AppGridAdapter.ItemClickListener()
            {
                @Override
                public void onItemClick(View view, int position)
                {
                    // Tapping opens the store listing for that item's package; long press does
                    // nothing.
                    AppItem app = apps.get(position);
                    openStoreListing(app.getPackageName());
                }

                @Override
                public void onItemLongClick(View view, int position)
                {
                }
            }));
        }

        @Override
        protected Void doInBackground(Void... params)
        {
            return fetchApps(params);
        }

        @Override
        protected void onPostExecute(Void result)
        {
            showAppGrid(result);
        }
    }
}
