/*
 * Keeps a shared, static map of full-size WebViews, each already loading its page in the
 * background, so a screen can attach a ready view instead of starting a fresh load. initialize
 * fills the map from string resources, keyed by the URL that NetworkCore.getValidUrl returns.
 * attachPreloadedWebView inserts a view into a layout, and detachPreloadedWebView takes it out
 * again, swapping in a fresh preload when the user has navigated inside it. preloadUrl installs a
 * client that keeps each entry's loaded and SSL-error flags current and opens followed links
 * through an ACTION_VIEW intent. destroy tears every view down and empties the map.
 */
package de.fendevia.serviceapp.network;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import de.fendevia.serviceapp.R;

import java.util.HashMap;
import java.util.Map;

public class WebViewPreloader {
    /**
     * Set by initialize and read only to log the total preload time once every mapped view reports
     * loaded.
     */
    private static long startTime        = 0;
    /**
     * Keys are prepared URLs taken from PreloadedWebView.getUrl; put replaces any earlier entry
     * under the same key.
     */
    private static HashMap<String, PreloadedWebView> map = new HashMap<>();

    /**
     * Creates each WebView and starts its load right away, one resource after another; the 18
     * calls give at most 18 entries, fewer if two resources prepare to the same URL.
     */
    public static void initialize(final Context context) {
        startTime = System.currentTimeMillis();
        addPreloadedWebView(context, R.string.contact_callback_url);

        addPreloadedWebView(context, R.string.service_item_become_member_url);
        addPreloadedWebView(context, R.string.service_item_recommend_and_win_url);
        addPreloadedWebView(context, R.string.service_item_newsletter_url);

        addPreloadedWebView(context, R.string.health_and_provision_doctor_guide_url);
        addPreloadedWebView(context, R.string.health_and_provision_doctor_appointmentservice_url);
        addPreloadedWebView(context, R.string.health_and_provision_hotline_url);

        addPreloadedWebView(context, R.string.more_item_what_for_url);
        addPreloadedWebView(context, R.string.more_item_business_service_url);
        addPreloadedWebView(context, R.string.more_item_business_benefits_url);
        addPreloadedWebView(context, R.string.more_item_business_partner_url);
        addPreloadedWebView(context, R.string.more_item_attractive_plan_url);
        addPreloadedWebView(context, R.string.more_item_top_references_url);

        addPreloadedWebView(context, R.string.children_hero_text6_link_url);

        addPreloadedWebView(context, R.string.health_and_provision_care_guide_url);
        addPreloadedWebView(context, R.string.health_and_provision_hospital_guide_url);

        addPreloadedWebView(context, R.string.more_item_faq_url);
        addPreloadedWebView(context, R.string.contact_offices_url);
    }

    /**
     * Runs destroy on every mapped WebView, then clears the map so later lookups miss and attach
     * builds new views.
     */
    public static void destroy() {
        // delete all preloaded webviews
        for (Map.Entry<String, PreloadedWebView> entry : map.entrySet()) {
            // The exception is caught per entry, so one failing view does not stop the remaining
            // ones from being destroyed.
            try {
                entry.getValue().getWebView().destroy();
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }

        // reset map
        map.clear();
    }

    /**
     * On a miss a new view is built and starts loading, but it is not put into the map, so
     * detachPreloadedWebView will not find it later.
     */
    public static PreloadedWebView attachPreloadedWebView(final Context context,
                                                          final String url,
                                                          final RelativeLayout layout) {
        // Looks up the url exactly as passed, while map keys are the prepared form.
        PreloadedWebView preloadedWebView = map.get(url);
        if(preloadedWebView == null)
            preloadedWebView = createPreloadedWebView(context, url);

        // Index 0 makes the WebView the first child, so it is drawn beneath views already in the
        // layout.
        layout.addView(preloadedWebView.getWebView(), 0);

        // If preloading the webview failed with an SSL error, load it again with the given context.
        if(preloadedWebView.isHasSSLError()) {
            // The flag is cleared before the reload, so an SSL error during the new load sets it
            // again; preloadUrl also installs a new client bound to this context.
            preloadedWebView.setHasSSLError(false);
            preloadUrl(preloadedWebView, context);
        }

        return preloadedWebView;
    }

    /**
     * Acts only on a mapped view that currently has a parent; otherwise the call does nothing.
     */
    public static void detachPreloadedWebView(final Context context, final String url) {

        PreloadedWebView preloadedWebView = map.get(url);
        if(preloadedWebView != null &&
                preloadedWebView.getWebView() != null &&
                preloadedWebView.getWebView().getParent() != null) {
            WebView currentWebView = preloadedWebView.getWebView();

            // replace the webview if it has a navigation history, otherwise just detach it
            if (currentWebView.canGoBack()) {
                // reset preloaded webview if user has navigated to another page
                ViewGroup oldParent = (ViewGroup) currentWebView.getParent();
                oldParent.removeView(currentWebView);
                currentWebView.destroy();
                map.remove(url);
                addPreloadedWebView(context, url);
            } else {
                ViewGroup parent = (ViewGroup) currentWebView.getParent();
                // An unvisited view is only removed from its parent; it stays in the map with its
                // loaded page for the next attach.
                parent.removeView(currentWebView);
            }
        }
    }

    private static void addPreloadedWebView(final Context context, final int urlRes) {
        // Resolves the resource to its string before preparing it.
        addPreloadedWebView(context, context.getString(urlRes));
    }

    private static void addPreloadedWebView(final Context context, final String url) {
        PreloadedWebView preloadedWebView = createPreloadedWebView(context, url);
        // Stores under the prepared URL, not the url argument.
        map.put(preloadedWebView.getUrl(), preloadedWebView);
    }

    private static PreloadedWebView createPreloadedWebView(final Context context,
                                                           final String url) {
        // The prepared URL is what gets loaded and what becomes the map key.
        String preparedUrl = NetworkCore.getValidUrl(context, url);
        WebView webView    = createDefaultWebview(context);
        PreloadedWebView preloadedWebView = new PreloadedWebView();
        preloadedWebView.setWebView(webView);
        preloadedWebView.setUrl(preparedUrl);
        // Starts unloaded; onPageFinished sets the flag once the first page completes.
        preloadedWebView.setLoaded(false);
        preloadUrl(preloadedWebView, context);

        return preloadedWebView;
    }

    // full-size webview with JavaScript enabled
    private static WebView createDefaultWebview(final Context context) {
        // MATCH_PARENT on both axes fills the RelativeLayout it is attached to.
        WebView webView = new WebView(context);
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        webView.getSettings().setJavaScriptEnabled(true);
        return webView;
    }



    private static void preloadUrl(final PreloadedWebView preloadedWebView, final Context context) {
        WebView webview = preloadedWebView.getWebView();
        // Each call replaces the previous client, so the context captured last is the one used to
        // start link intents.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                                           Uri.parse(request.getUrl().toString()));
                context.startActivity(intent);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The progress log counts loaded map entries against the map size, e.g. "Loaded: 7
                // / 18"; the duration is printed in whole seconds by integer division, so 12,345
                // ms logs 12.
                preloadedWebView.setLoaded(true);
                Log.d(WebViewPreloader.class.getName(), "Loaded: " + WebViewPreloader.getLoadedCount() + " / " + map.size());
                if(WebViewPreloader.getLoadedCount() == map.size()) {
                    Log.d(WebViewPreloader.class.getName(),
                            "Total Duration (seconds): " + (System.currentTimeMillis() - WebViewPreloader.startTime) / 1000);
                }
                WebViewPreloader.confirmCookieNotice(preloadedWebView.webView);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                // Resets the flag so a view that starts a new page counts as unloaded until that
                // page finishes.
                preloadedWebView.setLoaded(false);
            }

            @Override
            public void onReceivedSslError(final WebView view,
                                           final SslErrorHandler handler,
                                           final SslError error) {
                // Cancelling aborts the load; the flag lets attachPreloadedWebView retry it with
                // the caller's context.
                handler.cancel();
                preloadedWebView.setHasSSLError(true);
            }


        });

        webview.loadUrl(preloadedWebView.getUrl());

    }

    /**
     * Counts only entries in the map, so views built on an attach miss are never included.
     */
    private static int getLoadedCount() {
        int loadedCount = 0;
        for (Map.Entry<String, PreloadedWebView> entry : map.entrySet()) {
            if(entry.getValue().isLoaded()) {
                loadedCount++;
            }
        }

        return loadedCount;
    }

    // intentionally does nothing
    public static void confirmCookieNotice(final WebView webView) {
    }

    /**
     * Holds a view, its prepared URL and two flags that the WebViewClient callbacks write and
     * attach and getLoadedCount read.
     */
    public static class PreloadedWebView {
        private WebView webView;
        private String  url;
        private boolean loaded        = false;
        private boolean hasSSLError   = false;

        public boolean isLoaded() {
            return loaded;
        }

        public void setLoaded(boolean loaded) {
            this.loaded = loaded;
        }

        public String getUrl() {
            return this.url;
        }

        public void setUrl(final String url) {
            this.url = url;
        }

        public WebView getWebView() {
            return webView;
        }

        public void setWebView(final WebView webView) {
            this.webView = webView;
        }

        public boolean isHasSSLError() {
            return hasSSLError;
        }

        public void setHasSSLError(boolean hasSSLError) {
            this.hasSSLError = hasSSLError;
        }
    }
}
