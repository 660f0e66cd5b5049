/*
 * Callback for a boolean license-check result and an EmpathyGlassServiceResult.
 */
package de.eltavan.empathy.sdk;

interface GlassServiceResultHandler {
    void onCheckGlassServiceLicense(boolean success);

    void onGlassServiceResult(EmpathyGlassServiceResult result);
}
