/*
 * Exercises the start, exit, privacy policy and mode screens under Robolectric: the activities
 * their buttons start, the ad views they add, and the AppConfig.adsEnabled switch. next takes
 * started intents one at a time from the shadow activity, so each assertion consumes one intent.
 * adsBackOn sets the static switch back to true after every test, so turning it off cannot leak
 * into other tests. idle runs what the main looper has queued, which must happen before the ad
 * fields can be checked.
 */
package com.jalromex.bassequalizer.activities;

import static com.jalromex.bassequalizer.activities.Screens.field;
import static com.jalromex.bassequalizer.activities.Screens.grid;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.facebook.ads.j;
import com.jalromex.bassequalizer.AppConfig;
import com.jalromex.bassequalizer.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Buttons, ads and the ads switch of the start, exit and mode screens. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @After
    public void adsBackOn() {
        AppConfig.adsEnabled = true;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertStarts(Activity activity, Class<?> screen) {
        assertEquals(screen.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void getStartedShowsALoadedInterstitialAndOpensTheModeScreenOnItsDismissal() throws Exception {
        AdStartActivity activity = Robolectric.setupActivity(AdStartActivity.class);
        // Reads the private interstitialAd field so its state can be followed across the click.
        j interstitial = field(activity, "interstitialAd");
        idle();
        // b() is expected to be true after idle, false straight after the click, and true again
        // after the next idle, with Start_Activity started at once.
        assertTrue(interstitial.b());

        activity.findViewById(R.id.getStrtedButton).performClick();
        assertFalse(interstitial.b());
        assertStarts(activity, Start_Activity.class);
        idle();
        assertTrue(interstitial.b());
    }

    @Test
    public void getStartedOpensTheModeScreenAtOnceWithoutAnInterstitial() {
        AdStartActivity activity = Robolectric.setupActivity(AdStartActivity.class);
        // There is no idle before the click, unlike the test above, and Start_Activity is still
        // expected straight away.
        activity.findViewById(R.id.getStrtedButton).performClick();
        assertStarts(activity, Start_Activity.class);
    }

    @Test
    public void moreAppsRatePrivacyAndBackLeadToTheirPages() {
        AdStartActivity activity = Robolectric.setupActivity(AdStartActivity.class);
        activity.findViewById(R.id.getMoreButton).performClick();
        // More apps opens AppConfig.developerUrl, and rate opens the Play Store page for this
        // package.
        assertEquals(Uri.parse(AppConfig.developerUrl), next(activity).getData());
        activity.findViewById(R.id.getRateButton).performClick();
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.jalromex.bassequalizer"),
                next(activity).getData());
        activity.findViewById(R.id.txt_start_privacy).performClick();
        assertStarts(activity, AdPrivacy_Policy_activity.class);
        // Back on the start screen is expected to open AdExitActivity.
        activity.onBackPressed();
        assertStarts(activity, AdExitActivity.class);
    }

    @Test
    public void privacyPolicyLoadsInItsWebViewWithProgressAndErrorDialogs() {
        Activity privacy = Robolectric.setupActivity(AdPrivacy_Policy_activity.class);
        WebView web = privacy.findViewById(R.id.webview);
        assertEquals(AppConfig.privacyPolicyUrl, shadowOf(web).getLastLoadedUrl());
        // The policy URL is expected in the WebView with JavaScript on, and a progress dialog
        // showing while the page loads.
        assertTrue(web.getSettings().getJavaScriptEnabled());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());

        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageFinished(web, AppConfig.privacyPolicyUrl);
        // The first onPageFinished is expected to dismiss the progress dialog. The second checks
        // that a repeated finish after that does not throw.
        assertFalse(progress.isShowing());
        client.onPageFinished(web, AppConfig.privacyPolicyUrl);

        // Returning true keeps the link inside this WebView, which then loads it itself.
        assertTrue(client.shouldOverrideUrlLoading(web, "http://privacy-pages.example/terms.html"));
        assertEquals("http://privacy-pages.example/terms.html", shadowOf(web).getLastLoadedUrl());

        client.onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", AppConfig.privacyPolicyUrl);
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(error.isShowing());
        // The error's description is expected as the alert's message.
        assertEquals("net::ERR_NAME_NOT_RESOLVED", shadowOf(error).getMessage().toString());
    }

    @Test
    public void privacyPolicyLeftWhileLoadingDismissesItsProgress() {
        ActivityController<AdPrivacy_Policy_activity> privacy =
                Robolectric.buildActivity(AdPrivacy_Policy_activity.class).setup();
        Dialog progress = ShadowDialog.getLatestDialog();
        // Leaving before the page ever finishes must still leave the progress dialog hidden.
        privacy.get().onBackPressed();
        privacy.pause().stop().destroy();
        assertFalse(progress.isShowing());
    }

    private static void assertNativeAdBound(Activity activity) {
        // After idle, the container is expected to hold one ad view, the AdChoices container a
        // com.facebook.ads.b, the title the fb_native string, and the call to action INVISIBLE.
        idle();
        ViewGroup container = activity.findViewById(R.id.native_ad_container);
        assertEquals(1, container.getChildCount());
        assertTrue(((ViewGroup) activity.findViewById(R.id.ad_choices_container)).getChildAt(0)
                instanceof com.facebook.ads.b);
        assertEquals(activity.getString(R.string.fb_native),
                ((TextView) container.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals(View.INVISIBLE, container.findViewById(R.id.native_ad_call_to_action).getVisibility());
    }

    @Test
    public void nativeAdIsBoundOnTheStartAndExitScreens() {
        assertNativeAdBound(Robolectric.setupActivity(AdStartActivity.class));
        assertNativeAdBound(Robolectric.setupActivity(AdExitActivity.class));
    }

    @Test
    public void exitNoClosesAndYesGoesHome() {
        Activity exit = Robolectric.setupActivity(AdExitActivity.class);
        exit.findViewById(R.id.btn_no).performClick();
        assertTrue(exit.isFinishing());

        exit = Robolectric.setupActivity(AdExitActivity.class);
        SecurityManager before = System.getSecurityManager();
        // checkExit throws instead of letting System.exit end the JVM running the tests.
        // checkPermission allows everything else, and the previous manager is restored in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            exit.findViewById(R.id.btn_yes).performClick();
            fail("the process should end");
        } catch (SecurityException expected) {
            // exit 0 shows that yes calls System.exit(0). The home intent read below was started
            // before that call.
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        Intent home = next(exit);
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(exit.isFinishing());
    }

    @Test
    public void modeScreenShowsABannerAndOpensBassAndDjOnce() throws Exception {
        Start_Activity mode = Robolectric.setupActivity(Start_Activity.class);
        ViewGroup banner = mode.findViewById(R.id.adViewContainer);
        // The mode screen is expected to put a com.facebook.ads.g banner first in adViewContainer.
        assertTrue(banner.getChildAt(0) instanceof com.facebook.ads.g);

        mode.findViewById(R.id.btn_bass).performClick();
        assertStarts(mode, MainActivity.class);
        // Reads the private adMobInterstitial field, whose a() is checked after idle.
        com.google.android.gms.ads.g adMob = field(mode, "adMobInterstitial");
        idle();
        assertFalse("a loaded interstitial is shown", adMob.a());

        // After idle, the DJ click is expected to start SongMixActivity exactly once, so next
        // returns null after that intent is taken.
        mode.findViewById(R.id.btn_dj).performClick();
        idle();
        assertStarts(mode, SongMixActivity.class);
        assertNull(next(mode));
    }

    @Test
    @Config(shadows = MediaTest.FiveBandEqualizer.class)
    public void adsOffAddsNoAdButGridsLoadAndGetStartedGoesOn() throws Exception {
        // A static switch, which adsBackOn restores after the test.
        AppConfig.adsEnabled = false;
        AdStartActivity start = Robolectric.setupActivity(AdStartActivity.class);
        Activity exit = Robolectric.setupActivity(AdExitActivity.class);
        Activity mode = Robolectric.setupActivity(Start_Activity.class);
        // The equalizer screen gets a session id and the five-band shadow from @Config, as in
        // MediaTest, so it sets up fully.
        Intent session = new Intent().putExtra(SongMixActivity.extraPrefix + "audioSessionId", 1);
        Activity equalizer = Robolectric.buildActivity(EqualizerbassViewActivity.class, session).setup().get();
        idle();
        assertNotNull(grid(start, R.id.recycle_view_start).getAdapter());
        assertNotNull(grid(exit, R.id.recycle_view_exit).getAdapter());
        // Every ad container is expected to be empty, while both grids still get adapters.
        assertEquals(0, ((ViewGroup) start.findViewById(R.id.native_ad_container)).getChildCount());
        assertEquals(0, ((ViewGroup) exit.findViewById(R.id.native_ad_container)).getChildCount());
        assertEquals(0, ((ViewGroup) mode.findViewById(R.id.adViewContainer)).getChildCount());
        assertEquals(0, ((ViewGroup) equalizer.findViewById(R.id.adViewContainer)).getChildCount());

        // With ads off, getStrtedButton is expected to open Start_Activity directly.
        start.findViewById(R.id.getStrtedButton).performClick();
        assertStarts(start, Start_Activity.class);
    }
}
