/*
 * Shows a login screen with several routes: Keycloak sign-in, entering or requesting an
 * authorization code, and clearing stored users. The activity acts as a passive view: clicks go to
 * a lazily built LoginPresenter, which answers through LoginView methods such as toggleProgress,
 * startAuthCodeRequestFlow and loginWithAuthCode. The presenter is bound in onResume and unbound
 * in onPause. A WebView loads the code-request page, and the URL it reports is handed back to the
 * presenter. Environment and identity provider pickers write their selection into the presenter.
 */
package com.ibm.health.ega.ui.authentication.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.Toast
import com.google.android.material.textfield.TextInputEditText
import com.ibm.health.common.security.android.webview.initSafe
import com.ibm.health.ega.ui.EgaModule
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.authentication.FixedGetOrGenerateKeyUseCase
import com.ibm.health.ega.ui.authentication.login.config.LocalConfigBottomSheet
import com.ibm.health.ega.ui.authentication.ui.AuthenticationActivity
import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.ega.ui.config.AuthenticationConfig
import com.ibm.health.ega.ui.config.EgaEnvironment
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ega.ui.di.getEgaDeps
import com.ibm.health.ui.HuiFsOptionPicker
import com.ibm.health.ui.HuiFsSwitch
import com.ibm.health.ui.bottomsheet.BottomSheetActivity
import com.ibm.health.ui.listeners.HuiFsOptionPickerSelectionListener
import com.ibm.health.ui.util.setAnimations

class LoginActivity : BaseActivity(), LoginView, BottomSheetActivity {

    companion object {
        const val EXTRA_CLOSE_ACTIVITY = "CloseActivity"

        /**
         * Builds the launch intent; onCreate reads a missing extra as false.
         */
        fun createIntent(closeActivity: Boolean, context: Context): Intent {
            return Intent(context, LoginActivity::class.java).apply {
                putExtra(EXTRA_CLOSE_ACTIVITY, closeActivity)
            }
        }
    }

    private var closeActivity: Boolean = false

    /**
     * Created from the dependency container on first use, which happens in onResume or in a
     * listener, not at construction.
     */
    internal val presenter: LoginPresenter by lazy {
        LoginPresenter(
            getEgaDeps().useCases.wipeAllUsersUseCase(),
            getEgaDeps().useCases.wipeUserUseCase(),
            getEgaDeps().app.clearCookiejarUseCase,
            getEgaDeps().schedulerProvider,
            getEgaDeps().temporaryMasterStore,
            getEgaDeps().useCases.clearCachesUseCase()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ega_authentication_activity_login)
        // Extras are null when the activity is started without createIntent, so the flag falls
        // back to false.
        closeActivity = intent.extras?.getBoolean(EXTRA_CLOSE_ACTIVITY) ?: false
        findViewById<Button>(R.id.ega_user_sign_in_button).setOnClickListener { onSignInClick(it) }

        findViewById<EditText>(R.id.ega_auth_code).setOnEditorActionListener { _, id, _ ->
            if (id == EditorInfo.IME_ACTION_DONE || id == EditorInfo.IME_NULL) {
                val authCode = findViewById<EditText>(R.id.ega_auth_code).text.toString()
                presenter.loginWithAuthCode(authCode)
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        findViewById<Button>(R.id.ega_auth_sign_in_button).setOnClickListener { onAuthSignInClick(it) }

        initIdentityProviderPicker()
        initEnvironmentPicker()
        initLocalConfigButton()
        findViewById<Button>(R.id.ega_auth_code_request).setOnClickListener { onAuthCodeRequestClick(it) }

        // When LoginWebViewClient reports a URL, the view is hidden and loading stopped before the
        // presenter gets the URL, so the page behind it is not shown.
        findViewById<WebView>(R.id.webview).initSafe(LoginWebViewClient { url ->
            findViewById<WebView>(R.id.webview).visibility = View.GONE
            findViewById<WebView>(R.id.webview).stopLoading()
            presenter.onAuthCodeReceived(url)
        })

        findViewById<Button>(R.id.ega_clear_user).setOnClickListener { onClearUserClick(it) }
        findViewById<Button>(R.id.ega_clear_all).setOnClickListener { onClearAllClick(it) }
    }

    override fun onResume() {
        super.onResume()
        // Binding here and unbinding in onPause keep presenter callbacks from reaching views while
        // the activity is paused.
        presenter.bind(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.unbind()
    }

    override fun onRequestRefresh() {
        updateLocalConfigLabel()
    }

    override fun startAuthCodeRequestFlow(url: String) {
        findViewById<WebView>(R.id.webview).apply {
            // History and cache are cleared before each load, so pages from an earlier request can
            // be neither reused nor reached with back navigation.
            clearHistory()
            clearCache(true)
            visibility = View.VISIBLE
            loadUrl(url)
        }

    }

    override fun onBackPressed() {
        // Back first closes a visible WebView and stops its load. Only when the WebView is hidden
        // does back publish a logout with argument 0, and the default back handling is never
        // called.
        if (findViewById<WebView>(R.id.webview).visibility == View.VISIBLE) {
            findViewById<WebView>(R.id.webview)?.visibility = View.GONE
            findViewById<WebView>(R.id.webview)?.stopLoading()
        } else {
            EgaModule.getInstance().publishLogoutOrFail(0)
        }
    }

    override fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun setFixedKey(authenticationConfig: AuthenticationConfig) {
        // The application context is passed, not the activity.
        FixedGetOrGenerateKeyUseCase.set(application, authenticationConfig)
    }

    override fun fillAuthCodeField(code: String) {
        findViewById<EditText>(R.id.ega_auth_code).setText(code)
    }

    private fun onSignInClick(view: View) {
        startKeycloakLogin()
    }

    private fun onAuthCodeRequestClick(clickedView: View) {
        // Clears the old code so the field later shows only what fillAuthCodeField writes for this
        // request.
        findViewById<EditText>(R.id.ega_auth_code).setText(null)
        presenter.onAuthCodeRequestClick()
    }

    private fun onAuthSignInClick(clickedView: View) {
        val authCode = findViewById<EditText>(R.id.ega_auth_code).text.toString()
        presenter.loginWithAuthCode(authCode)
    }

    private fun onClearUserClick(view: View) {
        presenter.clearSelectedUser()
    }

    private fun onClearAllClick(view: View) {
        presenter.clearAllUsers()
    }

    private fun onLocalConfigClick(view: View) {
        showLocalConfigSheet()
    }

    private fun showLocalConfigSheet() {
        // The sheet is laid over android.R.id.content and put on the back stack, so back removes
        // it before reaching onBackPressed's own logic.
        supportFragmentManager.beginTransaction()
            .addToBackStack("BottomSheet")
            .setAnimations()
            .add(
                android.R.id.content,
                LocalConfigBottomSheet(),
                "BottomSheet"
            )
            .commit()
    }

    private fun initLocalConfigButton() {
        // The button is hidden when local config is not allowed, but its listener and label are
        // still set.
        findViewById<Button>(R.id.ega_local_config).visibility =
            if (EgaFeatureConfigProvider.isLocalConfigAllowed()) View.VISIBLE else View.GONE
        findViewById<Button>(R.id.ega_local_config).setOnClickListener { onLocalConfigClick(it) }
        updateLocalConfigLabel()
    }

    private fun updateLocalConfigLabel() {
        findViewById<Button>(R.id.ega_local_config).setText(getLocalConfigLabel())
    }

    private fun initEnvironmentPicker() {
        findViewById<HuiFsOptionPicker>(R.id.ega_environment_picker)
            ?.run {
                // Lists every EgaEnvironment by name and preselects the first. The listener is
                // attached afterwards, so this initial selection never reaches the presenter; only
                // later user choices change presenter.environment.
                items = EgaEnvironment.values().map { EnvironmentOptionalsItem(it.name) }
                selectedPosition = 0
                setSelectionListener(object : HuiFsOptionPickerSelectionListener {
                    override fun onSelectionChanged(position: Int?) {
                        // selectedString is mapped back with EgaEnvironment.fromTag; a null
                        // selection leaves the environment unchanged.
                        selectedString?.let { availableProvider ->
                            presenter.environment = EgaEnvironment.fromTag(availableProvider)
                        }
                    }
                })
            }
    }

    private fun initIdentityProviderPicker() {
        findViewById<HuiFsOptionPicker>(R.id.ega_identity_provider)
            ?.run {
                // Only the listener is set here; the items come from updateIdentityProvider.
                setSelectionListener(object : HuiFsOptionPickerSelectionListener {
                    override fun onSelectionChanged(position: Int?) {
                        selectedString?.let { availableProvider ->
                            presenter.changeOAuthClient(availableProvider)
                        }
                    }
                })
            }
    }

    override fun updateIdentityProvider(identityProviders: List<String>, position: Int?) {
        findViewById<HuiFsOptionPicker>(R.id.ega_identity_provider).run {
            items = identityProviders.map { IdentityOptionalsItem(it) }
            // A null position keeps the picker's current selection after its items are replaced.
            position?.let { selectedPosition = position }
        }
    }

    override fun toggleProgress(show: Boolean) {
        // The form and the progress bar are always opposite: showing progress hides the whole
        // form.
        findViewById<ScrollView>(R.id.ega_login_form).visibility = if (show) View.GONE else View.VISIBLE
        findViewById<ProgressBar>(R.id.ega_login_progress).visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Read from the field on each access, so the presenter always sees the current text.
     */
    override val nonDefaultUserId: String get() = 
        findViewById<TextInputEditText>(R.id.ega_child_user_input_edit).text.toString()

    override val useFixedKeys: Boolean get() = findViewById<HuiFsSwitch>(R.id.ega_auth_use_default_keys).isChecked

    private fun startKeycloakLogin() {
        presenter.keycloakLogin()
    }

    override fun loginWithAuthCode(authenticationConfig: AuthenticationConfig, authCode: String) {
        startActivity(
            AuthenticationActivity.createIntent(this, authenticationConfig, authCode).apply {
                // FLAG_ACTIVITY_FORWARD_RESULT passes any result set by AuthenticationActivity on
                // to the activity that started this one.
                addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
            }
        )
    }

    private fun getLocalConfigLabel() =
        if (presenter.isLocalConfigEnabled) R.string.ega_login_use_local_config_active else R.string.ega_login_use_local_config_deactivated

    override fun selectTab(tab: String?) {
        // Uses BottomSheetActivity's implementation explicitly.
        super<BottomSheetActivity>.selectTab(tab)
    }

    /**
     * Option wrappers whose only content is the shown text; as data classes, two wrappers are
     * equal when their text is equal.
     */
    internal data class EnvironmentOptionalsItem(override val text: String) : HuiFsOptionPicker.EgaFsOption

    internal data class IdentityOptionalsItem(override val text: String) : HuiFsOptionPicker.EgaFsOption
}
