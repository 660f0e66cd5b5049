/*
 * Sets the cookie cookieInfo=displayed for the homepage base URL in the shared WebView
 * CookieManager, so WebView requests to that site carry it.
 */
package de.fendevia.serviceapp.network;

import android.content.Context;
import android.webkit.CookieManager;

public class CookieInitializer {


    public static void initializeHEKCookie(Context context) {
        CookieManager.getInstance().setCookie(NetworkUrls.INSTANCE.getHomepageBaseUrl(context), "cookieInfo=displayed");
    }
}
