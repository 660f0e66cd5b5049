/*
 * Gives web content a way to open the bundled privacy-policy PDF in the app's document viewer,
 * shown by the fragment that owns this interface.
 */
package de.fendevia.serviceapp.tools

import android.webkit.JavascriptInterface
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.generic.BaseFragment
import de.fendevia.serviceapp.modules.DocumentViewerFragment

class DataSecurityWebInterface(private val fragment: BaseFragment) {

    /**
     * Callable from JavaScript only after this object has been registered on a WebView. It opens
     * the asset "data_security.pdf" with the localized privacy-policy title.
     */
    @JavascriptInterface
    fun downloadDataSecurityDeclaration() {
        fragment.showFragment(
            DocumentViewerFragment.createInstanceForAsset(
                fragment.requireContext(),
                "data_security.pdf",
                fragment.getString(R.string.generic_privacy_policy)
            )
        )
    }
}
