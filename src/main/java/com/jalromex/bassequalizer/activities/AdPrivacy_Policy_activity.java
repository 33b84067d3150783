/*
 * Loads AppConfig.privacyPolicyUrl into a full-screen WebView with JavaScript on. A progress
 * dialog shows until a page finishes, an alert appears on load errors, and clicked links stay
 * inside the same view. onDestroy dismisses the dialog if it is still up and destroys the WebView.
 */
package com.jalromex.bassequalizer.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalromex.bassequalizer.AppConfig;
import com.jalromex.bassequalizer.R;

public class AdPrivacy_Policy_activity extends Activity {
    private WebView webView;
    private ProgressDialog progressDialog;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Both fields are set in onCreate, which must have run to those lines for this cleanup to
        // work.
        if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        this.webView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to precede setContentView; requesting a window feature after content is added
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ad_privacy_policy);

        this.webView = findViewById(R.id.webview);

        WebSettings webSettings = this.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        this.webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        // One dialog, created up front, is reused for every load error; each error overwrites its
        // title, message and button.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();

        // Shown before loading starts; it is dismissed in onPageFinished, or in onDestroy if the page is left first.
        this.progressDialog = ProgressDialog.show(AdPrivacy_Policy_activity.this, "Please Wait...", "Loading...");
        this.webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.i("Main", "Finished loading URL: " + url);
                // onPageFinished can fire again for later link navigations, so the check keeps
                // those calls from dismissing a dialog that is already gone.
                if (AdPrivacy_Policy_activity.this.progressDialog.isShowing()) {
                    AdPrivacy_Policy_activity.this.progressDialog.dismiss();
                }

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.e("Main", "Error: " + description);

                alertDialog.setTitle("Error");
                alertDialog.setMessage(description);
                // The handler does nothing itself; an AlertDialog button dismisses the dialog by
                // default.
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        return;
                    }
                });
                alertDialog.show();
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("Main", "Processing webview url click...");
                // Loading the URL here and returning true keeps navigation in this WebView instead
                // of handing it to another app.
                view.loadUrl(url);
                return true;
            }

        });
        this.webView.loadUrl(AppConfig.privacyPolicyUrl);

    }
}
