/*
 * Swallows page console messages by reporting them handled, and confirms every beforeunload prompt
 * so the page can leave without a dialog.
 */
package de.eltavan.empathy.sdk;

import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class EmpathyWebChrome extends WebChromeClient
{
    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMsg)
    {
        return true;
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, final JsResult result)
    {
        result.confirm();
        return true;
    }
}
