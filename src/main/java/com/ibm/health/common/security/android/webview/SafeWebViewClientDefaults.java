/*
 * Gives a ready SafeWebViewClient instance with no behaviour of its own, so settings such as the
 * JavaScript flag and the URL whitelist, and every callback, come from the interface defaults.
 */
package com.ibm.health.common.security.android.webview;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.ibm.health.common.http.util.UrlWhitelist;

import io.ktor.client.statement.HttpResponse;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

// Delegates every member to the interface's default implementations.
final class SafeWebViewClientDefaults implements SafeWebViewClient {

    public SafeWebViewClientDefaults() {}

    @Override
    public boolean getJavaScriptEnabled() {
        // Each delegate receives this as its first argument, standing for the receiver of the
        // interface default.
        return SafeWebViewClient.DefaultImpls.getJavaScriptEnabled(this);
    }

    @Override
    public UrlWhitelist getUrlWhitelist() {
        return SafeWebViewClient.DefaultImpls.getUrlWhitelist(this);
    }

    /**
     * Takes a Continuation and returns Object, the form in which Java implements a Kotlin suspend
     * function. The return value is either the result or the coroutine suspension marker, and it
     * is handed back unchanged.
     */
    @Override
    public Object onError(final WebViewError error, final boolean isMainFrame,
            final Continuation<? super Unit> continuation) {
        return SafeWebViewClient.DefaultImpls.onError(this, error, isMainFrame, continuation);
    }

    @Override
    public void onPageFinished(final WebView view, final String url) {
        SafeWebViewClient.DefaultImpls.onPageFinished(this, view, url);
    }

    @Override
    public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
        SafeWebViewClient.DefaultImpls.onPageStarted(this, view, url, favicon);
    }

    /**
     * Same suspend form as onError; the default's Boolean result or suspension marker passes
     * through untouched.
     */
    @Override
    public Object onRedirect(final String url, final HttpResponse response, final boolean isMainFrame,
            final Continuation<? super Boolean> continuation) {
        return SafeWebViewClient.DefaultImpls.onRedirect(this, url, response, isMainFrame, continuation);
    }

    @Override
    public Object onResponse(final HttpResponse response, final boolean isMainFrame,
            final Continuation<? super Boolean> continuation) {
        return SafeWebViewClient.DefaultImpls.onResponse(this, response, isMainFrame, continuation);
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        return SafeWebViewClient.DefaultImpls.shouldOverrideUrlLoading(this, view, url);
    }
}
