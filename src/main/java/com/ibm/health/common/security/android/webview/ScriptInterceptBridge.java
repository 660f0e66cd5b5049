/*
 * JavaScript bridge that stores each key and value a page sends into a map supplied by the
 * creator; a repeated key replaces the earlier value.
 */
package com.ibm.health.common.security.android.webview;

import android.webkit.JavascriptInterface;

import java.util.Map;

final class ScriptInterceptBridge {

    private final Map<String, String> interceptedValues;

    public ScriptInterceptBridge(final Map<String, String> interceptedValues) {
        this.interceptedValues = interceptedValues;
    }

    @JavascriptInterface
    public final void intercept(final String key, final String value) {
        interceptedValues.put(key, value);
    }
}
