package com.jalromex.bassequalizer;

public class AppConfig {

    // Developer page on the Play Store
    public static String developerUrl = "https://play.google.com/store/apps/developer?id=sample+studio";


    // Set your privacy policy URL
    public static String privacyPolicyUrl = "http://privacy-pages.example/2018/08/privacy-policy.html";


    // Set your privacy policy HTML
    public static String privacyPolicyHtml = "<a href='http://privacy-pages.example/2018/08/privacy-policy.html'> ( Privacy Policy )</a>";

    /**
     * When false, AdExitActivity skips the native ad request, but the exit app grid still loads.
     */
    public static boolean adsEnabled = true;
}
