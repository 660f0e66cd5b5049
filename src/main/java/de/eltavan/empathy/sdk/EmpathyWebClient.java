/*
 * Keeps navigation inside the WebView and normalizes the connectionType query value. It also logs
 * load errors in debug mode and cancels any load that hits an SSL error.
 */
package de.eltavan.empathy.sdk;

import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class EmpathyWebClient extends WebViewClient
{
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        // Turns an empty or Unknown connectionType into GroupConnect; for example,
        // '?connectionType=&id=7' loads as '?connectionType=GroupConnect&id=7'. The empty form is
        // checked first, and only one of the two forms is rewritten per URL.
        if (url.contains("connectionType=&"))
        {
            url = url.replace("connectionType=&", "connectionType=GroupConnect&");
        }
        else if (url.contains("&connectionType=Unknown"))
        {
            url = url.replace("&connectionType=Unknown", "&connectionType=GroupConnect");
        }
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
        if(EmpathySDK.debugMode)
        {
            Log.e("WebClient", "[" + errorCode + "] " + description + "url: " + failingUrl);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
    {
        if(EmpathySDK.debugMode)
        {
            Log.e("WebClient", "SSL Error " + error.toString());
        }
        handler.cancel();
    }
}
