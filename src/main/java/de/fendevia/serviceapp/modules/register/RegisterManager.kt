package de.fendevia.serviceapp.modules.register

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.MotionEvent
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import de.fendevia.serviceapp.MainActivity
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.DatabaseRealm
import de.fendevia.serviceapp.data.repository.insurants.GlobalInsurantRepository
import de.fendevia.serviceapp.data.repository.preferences.Preferences
import de.fendevia.serviceapp.events.EventManager
import de.fendevia.serviceapp.generic.BaseFragment
import de.fendevia.serviceapp.generic.views.HEKTextView
import de.fendevia.serviceapp.navigation.interfaces.Navigator
import de.fendevia.serviceapp.network.Error
import de.fendevia.serviceapp.network.NetworkDialogs
import de.fendevia.serviceapp.network.security.SecurityCore
import de.fendevia.serviceapp.network.security.SecuritySerializer
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreCallback
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreService
import de.fendevia.serviceapp.network.service.secureStore.dto.FinalizeNectErrorBody
import de.fendevia.serviceapp.network.service.secureStore.dto.MasterDataAppCommunicationOnly
import de.fendevia.serviceapp.network.service.secureStore.dto.RegisterNectFinalization
import de.fendevia.serviceapp.network.service.secureStore.dto.RegisterNectInitialization
import de.fendevia.serviceapp.tools.JsonUtil
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

/**
 * Manager for the application registration process.
 */
object RegisterManager {
    /**
     * Sets the primary insurant as registered.
     */
    fun setPrimaryInsurantRegistered() {
        Preferences.isRegistered = true
    }

    /**
     * Starts the register process from the MainActivity.
     *
     * @param baseFragment The base fragment to start from.
     */
    fun startRegisterProcess(baseFragment: BaseFragment) {
        startRegisterProcess(baseFragment.baseActivity)
    }

    /**
     * Starts the register process from the MainActivity.
     *
     * @param activity The called activity.
     */
    fun startRegisterProcess(activity: AppCompatActivity?) {
        // Set before the restart so the fresh MainActivity reads it on start. With a null
        // activity, only this flag changes.
        Preferences.showRegisterInfoOnStart = true
        // Finishing first and then starting MainActivity from the same instance replaces the
        // current screen with a new MainActivity.
        activity?.finish()
        activity?.startActivity(Intent(activity, MainActivity::class.java))
    }

    /**
     * Unregisters the application.
     *
     * @param context The context to work with.
     */
    fun unregister(context: Context) {
        SecureStoreService.registrationLog("IAM-ERROR", "deleting registration")
        // Security state is destroyed first, then stored personal and insurant data, and finally
        // the registration preferences.
        SecuritySerializer.destroy(context)
        DatabaseRealm.deletePersonalInformations()
        DatabaseRealm.deleteBasicToSmartMigrationData()
        DatabaseRealm.updatePrimaryInsurant(null, null, null, null)
        GlobalInsurantRepository.clear()
        Preferences.deleteRegistrationData()
    }

    /**
     * Show the register fail dialog.
     *
     * @param baseFragment The base fragment to anchor the display to.
     * @param message      An optional error message received from the register server.
     */
    fun showRegisterFailDialog(baseFragment: BaseFragment, message: String? = null) {
        // register() reads registrationToken from this stored initialization, so a failed run
        // leaves no token to reuse.
        Preferences.authNectInitialization = RegisterNectInitialization(null, null)
        // Insurant data the user entered manually is kept; only data that came from the
        // registration flow is removed.
        if (!Preferences.userDataSetByUser) {
            //Delete Insurance Data when Registration fails
            DatabaseRealm.deletePrimaryInsurantData()
        }
        val hekTextView = HEKTextView(baseFragment.activity)
        val padding = (baseFragment.resources.getDimension(R.dimen.generic_margin)).toInt()
        // Sides get 1.5 times the margin and the bottom gets none. For example, a 16px margin
        // gives 24px left and right, 16px top and 0 bottom.
        hekTextView.setPadding((1.5f * padding).toInt(), padding, (1.5f * padding).toInt(), 0)
        if (message != null) {
            hekTextView.text = message
        } else {
            hekTextView.setText(R.string.register_action_failed_message)
        }
        hekTextView.setTextColor(Color.BLACK)
        hekTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        val builder = AlertDialog.Builder(baseFragment.requireActivity())
        builder.setView(hekTextView)
        // Not cancelable, so OK (start screen) or touching the text are the only ways out.
        builder.setCancelable(false)
        builder.setTitle(R.string.register_action_failed_title)
        val dialog = builder.setPositiveButton(R.string.generic_ok) { _: DialogInterface?, _: Int ->
            baseFragment.navigator?.navigateToStartScreen()
        }.show()
        // Set after show() so that dialog exists for dismiss(). Every touch event on the text, not
        // just a link tap, opens the contact screen without a tab bar and closes the dialog.
        hekTextView.movementMethod = object : LinkMovementMethod() {
            override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
                baseFragment.navigator?.navigateTo(Navigator.NavigationTarget.OPEN_SCREEN, "SCREEN_CONTACT", null, Bundle().apply {
                    putBoolean("ARG_TABBAR_VISIBILITY", false)
                })
                dialog.dismiss()
                return true
            }
        }
    }

    /**
     * Manually register the application.
     *
     * @param baseFragment The base fragment to anchor the display to.
     * @param deviceId     The device ID.
     */
    fun registerManuallyUsingCheckStatus(baseFragment: BaseFragment, deviceId: String) {
        register("checkStatus", baseFragment, deviceId, SecureStoreService::registrationCheckStatusNectRegistration)
    }

    /**
     * Start the register process inside the NECT Deep link callback.
     *
     * @param baseFragment The base fragment to anchor the display to.
     * @param deviceId     The device ID.
     */
    fun registerFromNectDeepLink(baseFragment: BaseFragment, deviceId: String) {
        register("finalizeNectRegistration", baseFragment, deviceId, SecureStoreService::registrationFinalizeNectRegistration)
    }

    /**
     * Start the register process.
     *
     * The [addCallback] function will get called with the correct parameters needed for
     * the final registration to determine if the user is authenticated.
     *
     * @param loggingHint Logging string for later output about the registration action taken.
     * @param baseFragment The base fragment that will show all displays.
     * @param deviceId The device ID.
     * @param addCallback function that registers the request on the network manager
     */
    private fun register(
        loggingHint: String,
        baseFragment: BaseFragment, deviceId: String,
        addCallback: (BaseFragment, String?, String?, String, Callback<RegisterNectFinalization?>) -> Unit
    ) {
        EventManager.postRegisterStatusChanged(RegisterStatus.REGISTER_RUNNING)
        // A primary KV number is required. Without one, this throws after REGISTER_RUNNING has
        // already been posted.
        val kvHash = GlobalInsurantRepository.primaryKvNr!!
        Preferences.updateDeviceKvHash(kvHash)
        Toast.makeText(baseFragment.activity, R.string.settings_communication_app_only_register_running_dialog_message, Toast.LENGTH_LONG).show()
        // Argument order is fragment, KV hash, stored registration token, device ID.
        addCallback(baseFragment, kvHash, Preferences.authNectInitialization.registrationToken, deviceId, object : Callback<RegisterNectFinalization?> {
            override fun onResponse(call: Call<RegisterNectFinalization?>, response: Response<RegisterNectFinalization?>) {
                val finalizeDto = response.body()
                // Success needs both a 2xx status and an activation code. A 2xx response without a
                // code is handled as a failure.
                if (!response.isSuccessful || finalizeDto?.ActivationCode == null) {
                    // Server responded with error message
                    SecureStoreService.registrationLog("REG-ERROR", "$loggingHint FAILED: response: ${response.code()} ActivationCode: ${response.body()?.ActivationCode}")
                    val fullMessage = getUserMessageFromErrorResponse(response.errorBody())
                    // For 401, 408 and 428, only the status and the server message are posted, and
                    // listeners decide what to show. Other codes get the generic dialog here,
                    // without the server message.
                    when (response.code()) {
                        401 -> EventManager.postRegisterStatusChanged(RegisterStatus.FAIL_401, fullMessage)
                        408 -> EventManager.postRegisterStatusChanged(RegisterStatus.FAIL_408, fullMessage)
                        428 -> EventManager.postRegisterStatusChanged(RegisterStatus.FAIL_428, fullMessage)
                        else -> {
                            showRegisterFailDialog(baseFragment)
                            EventManager.postRegisterStatusChanged(RegisterStatus.NOT_RUNNING)
                        }
                    }
                } else {
                    // All good, finalize the registration of the user using the activation code.
                    // After this request is completed the user is authenticated.
                    // It's safe to store the registration data.
                    onValidNectResponse(finalizeDto.ActivationCode, baseFragment, deviceId)
                }
            }

            // This is reached when no HTTP response arrived at all, for example a connection
            // error.
            override fun onFailure(call: Call<RegisterNectFinalization?>, t: Throwable) {
                // Request failed in general.
                NetworkDialogs.showErrorMessage(baseFragment.activity, Error.SERVER_FAILURE)
                SecureStoreService.registrationLog("REG-ERROR", "$loggingHint ERROR ${t.message}")
                EventManager.postRegisterStatusChanged(RegisterStatus.NOT_RUNNING)
            }
        })
    }

    /**
     * Retrieve the message from the given response body. The error message is used
     * to be displayed to the user, if no message can be retrieved the server could not provide an useful
     * error message.
     *
     * @param errorResponse The [ResponseBody] holding the error message object.
     * @return The message or null, if there is no message.
     */
    fun getUserMessageFromErrorResponse(errorResponse: ResponseBody?): String? {
        // Returns null for a missing body, unparseable JSON, or a body without an error object.
        var fullMessage: String? = null
        if (errorResponse == null) {
            return fullMessage
        }
        try {
            // string() consumes the body, so it can be read only once.
            val finalizedErrorBody = JsonUtil.getInstance().adapter(FinalizeNectErrorBody::class.java).fromJson(errorResponse.string())
            val error = finalizedErrorBody?.error
            if (error != null) {
                fullMessage = error.message
            }
        } catch (e: Exception) {
            Timber.e(e)
            fullMessage = null
        }
        return fullMessage
    }

    /**
     * Called if NECT initialization and NECT finalization were successful.
     *
     * @param activationCode The activation code received from the NECT service.
     * @param baseFragment   The base activity for calling user interface.
     * @param deviceId       The device ID.
     */
    private fun onValidNectResponse(activationCode: String, baseFragment: BaseFragment, deviceId: String) {
        SecureStoreService.registrationLog("REG-OK", "finalize Nect registration success")
        val primaryInsurantInsurantNumber = GlobalInsurantRepository.primaryInsurant?.insurantNumber
        val lastName = GlobalInsurantRepository.primaryInsurant?.lastName
        // Requires a primary insurant with an insurant number and a last name. Otherwise this
        // throws.
        SecuritySerializer.register(baseFragment, primaryInsurantInsurantNumber!!, lastName!!, activationCode, object : SecurityCore.IamCallback<Unit> {
            override fun onSuccess(result: Unit) {
                /* After successfully IAM.register call the device has to be registered to be able to communicate */
                val masterData = MasterDataAppCommunicationOnly(GlobalInsurantRepository.primaryKvNr, false, null, null, null)
                SecureStoreService.registrationRegister(baseFragment, masterData, deviceId, object : SecureStoreCallback<ResponseBody?> {
                    override fun onCancel() {
                        showRegisterFailDialog(baseFragment)
                        SecureStoreService.registrationLog("REG-ERROR", "register device process canceled")
                        EventManager.postRegisterStatusChanged(RegisterStatus.NOT_RUNNING)
                    }

                    override fun onSuccess(secureStoreRegisterDto: ResponseBody?) {
                        SecureStoreService.registrationLog("REG-OK", "register device process success")
                        // The registered flag is set only after both the IAM registration and the
                        // device registration have succeeded.
                        setPrimaryInsurantRegistered()
                        EventManager.postRegisterStatusChanged(RegisterStatus.SUCCESS)
                    }

                    override fun onFailure(error: Error) {
                        NetworkDialogs.showErrorMessage(baseFragment.activity, error)
                        SecureStoreService.registrationLog("REG-ERROR", "register device process ERROR: $error")
                        EventManager.postRegisterStatusChanged(RegisterStatus.NOT_RUNNING)
                    }
                })
            }

            // An IAM failure posts FAIL rather than NOT_RUNNING and shows no register fail dialog.
            override fun onError(error: Error) {
                // Error on registration
                NetworkDialogs.showErrorMessage(baseFragment.activity, error)
                EventManager.postRegisterStatusChanged(RegisterStatus.FAIL)
            }
        })
    }
}
