package de.fendevia.serviceapp.generic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.repository.preferences.Preferences
import de.fendevia.serviceapp.network.Error
import de.fendevia.serviceapp.network.security.SecurityCore
import de.fendevia.serviceapp.network.security.SecuritySerializer

/**
 * this Fragment layers another internal View above the first one, so one can easily hide sensitive information.
 */
@Deprecated("the visibility of sensitive content is now managed in MainActivity, makin this class obsolete")
abstract class SmartAreaBaseFragment : BaseFragment() {

    abstract val secureContentLayoutId: Int

    /**
     * decide if this screen is also visible if a user is not registered
     */
    abstract fun allowUsageForUnregistered(): Boolean

    open fun onLoginSuccess() {}
    open fun onLoginFailed() {}

    /**
     * Set only in onCreateView. Reading either property before that throws.
     */
    lateinit var secureContent: View
        private set
    lateinit var secureContentFrame: ViewGroup
        private set

    fun hideSecureContent() {
        secureContentFrame.visibility = View.GONE
    }

    fun showSecureContent() {
        secureContentFrame.visibility = View.VISIBLE
    }

    /**
     * Do not override this method, or you will mess with a security feature of your parent.
     * Override #getLayoutId() to pass the layout you want to use. It will be wrapped in a Frame, so it can be hidden if your user failed to log in.
     * Override onViewCreated() if you need explicit access to the created view.
     */
    @Suppress("OVERRIDE_DEPRECATION")
    @Deprecated("Do not override this method, or you will mess with a security feature of your parent. Override #getLayoutId() to pass the layout you want to use. It will be wrapped in a Frame, so it can be hidden if your user failed to log in. Override onViewCreated() if you need explicit access to the created view.")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val baseLayout = inflater.inflate(R.layout.smart_area_base_fragment, container, false)
        secureContentFrame = baseLayout.findViewById(R.id.secureContent)
        // With attachToRoot true, inflate returns the root, so secureContent is the same view as
        // secureContentFrame.
        secureContent = inflater.inflate(secureContentLayoutId, secureContentFrame, true)
        return baseLayout
    }

    override fun onStart() {
        super.onStart()

        // Unregistered users on screens that allow them see the content with no login or session
        // refresh. Everyone else goes through the login check.
        if (allowUsageForUnregistered() && !Preferences.isRegistered) {
            showSecureContent()
        } else {
            if (!Preferences.isLoggedIn) {
                hideSecureContent()
                login()
            } else {
                showSecureContent()
                // The content is shown before the refresh answers. A failed refresh hides it again
                // and falls back to a full login.
                SecuritySerializer.refreshSession(this, object : SecurityCore.IamCallback<Unit> {
                    override fun onSuccess(result: Unit) {
                        this@SmartAreaBaseFragment.onLoginSuccess()
                    }

                    override fun onError(error: Error) {
                        hideSecureContent()
                        login()
                    }
                })
            }
        }
    }

    private fun login() {
        SecuritySerializer.login(this, object : SecurityCore.IamCallback<Unit> {
            override fun onSuccess(result: Unit) {
                showSecureContent()
                this@SmartAreaBaseFragment.onLoginSuccess()
            }

            override fun onError(error: Error) {
                this@SmartAreaBaseFragment.onLoginFailed()
                // After a failed login the content stays hidden and the screen is left for the
                // start screen. If navigator is null, nothing navigates.
                navigator?.navigateToStartScreen()
            }
        })
    }

    override fun startRefresh(refreshableView: View?) {
        // Null falls back to the wrapped content, so the base refresh always has a view.
        super.startRefresh(refreshableView ?: secureContent)
    }

    override fun endRefresh(refreshableView: View?) {
        super.endRefresh(refreshableView ?: secureContent)
    }

}
