/*
 * Plays a Lottie intro animation while it checks the network, backend feature availability,
 * communication master data, email verification and the V2 activation status, then launches
 * SmartHealth once every result is in. Each query stores its result in a nullable field, where
 * null means "not loaded yet". The animation end and each query callback call launchEgaIfReady,
 * which proceeds only when the animation has finished and all fields are set. After the launch,
 * the next onResume plays the outro instead, and its end navigates back to the start screen.
 * Cancelling after a network error also plays the outro.
 */
package de.fendevia.serviceapp.modules.ega

import android.animation.Animator
import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.airbnb.lottie.LottieAnimationView
import de.fendevia.serviceapp.MainActivity
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.repository.insurants.GlobalInsurantRepository
import de.fendevia.serviceapp.data.repository.preferences.Preferences
import de.fendevia.serviceapp.enums.BackEndFeature
import de.fendevia.serviceapp.generic.BaseFragment
import de.fendevia.serviceapp.generic.views.ProgressOverlay
import de.fendevia.serviceapp.network.Error
import de.fendevia.serviceapp.network.NetworkCore
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreCallback
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreService
import de.fendevia.serviceapp.network.service.secureStore.dto.MasterDataCommunication
import de.fendevia.serviceapp.network.service.secureStore.dto.SmartHealthActivation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SmartHealthAnimationFragment : BaseFragment() {

    private var introAnimationView: LottieAnimationView? = null
    private var outroAnimationView: LottieAnimationView? = null

    /**
     * Set only by an animation end and reset on every resume, so a launch always waits for a
     * freshly finished animation.
     */
    private var isAnimationFinished = false
    /**
     * Decides in onResume whether the intro or the outro plays, and stops launchEgaIfReady from
     * launching twice.
     */
    private var isEgaLaunched = false

    private var isV2Active: Boolean? = null
    private var isSmartHealthAvailable: Boolean? = null
    private var communicationData: MasterDataCommunication? = null
    private var isMailVerified: Boolean? = null

    /**
     * Read when an animation ends, to choose between trying the launch (INTRO) and going to the
     * start screen (OUTRO).
     */
    private var direction = INTRO

    override val titleResource: Int = 0
    override val isTabBarVisible = false
    override val isTitleBarVisible = false
    override val isBackNavigationVisible = false
    override val isForwardNavigationVisible = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.smart_health_animation, container, false)

        introAnimationView = view.findViewById(R.id.introAnimationView)
        outroAnimationView = view.findViewById(R.id.outroAnimationView)

        return view
    }

    override fun onResume() {
        super.onResume()

        // Cleared on every resume; launchEgaIfReady sets it back to true just before it launches
        // SmartHealth.
        Preferences.isInternalNavigation = false

        isAnimationFinished = false
        if (!isEgaLaunched) {
            playIntroAnimation()
        } else {
            playOutroAnimation()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Loading starts here rather than in onResume, so the queries run once per fragment
        // instance and overlap with the intro instead of restarting on each resume.
        loadData(activity as MainActivity)
    }

    private fun playIntroAnimation() {
        direction = INTRO

        // The delayed post runs on the intro view for both directions, so if introAnimationView is
        // null nothing is posted and neither animation plays.
        introAnimationView?.postDelayed({
            listenForAnimationEnd(introAnimationView)

            outroAnimationView?.visibility = View.INVISIBLE
            introAnimationView?.visibility = View.VISIBLE
            introAnimationView?.playAnimation()
        }, 700)
    }

    private fun playOutroAnimation() {
        direction = OUTRO

        introAnimationView?.postDelayed({
            listenForAnimationEnd(outroAnimationView)

            outroAnimationView?.visibility = View.VISIBLE
            introAnimationView?.visibility = View.INVISIBLE
            outroAnimationView?.playAnimation()
        }, 700)
    }

    private fun loadData(activity: MainActivity) {
        // Without a network no query starts, so the fields stay null and the launch cannot happen
        // until the user retries or cancels.
        if (!NetworkCore.isNetworkAvailable(activity)) {
            onNoNetwork(activity)
        } else {
            queryIsSmartHealthAvailable(activity)
        }
    }

    private fun onNoNetwork(activity: MainActivity) {
        // Repeat runs the whole check again from the network test; Cancel plays the outro, whose
        // end leads to the start screen.
        AlertDialog.Builder(context)
            .setMessage(R.string.generic_no_network_request_error_message)
            .setTitle(R.string.generic_error)
            .setPositiveButton(R.string.generic_repeat) { _, _ ->
               loadData(activity)
            }.setNegativeButton(R.string.generic_cancel) { _, _ ->
                playOutroAnimation()
            }.show()
    }

    private fun queryIsSmartHealthAvailable(activity: MainActivity) {
        launch {
            val backEndFeatures = listOf(
                BackEndFeature.SERVICE_SMARTHEALTH,
                BackEndFeature.SERVICE_IAM
            )

            // This call is made inside launch, and the UI work that follows is switched to the
            // main thread below.
            isSmartHealthAvailable = SecureStoreService.isFeatureAvailable(backEndFeatures)

            withContext(Dispatchers.Main) {
                if (isSmartHealthAvailable == false) {
                    EgaEpaLauncher.displayEgaLaunchError(activity, R.string.feature_not_available_dialog_text)
                } else {
                    // These two queries run in parallel; the master data query then chains into
                    // the email check, so launchEgaIfReady may be reached from any of three
                    // callbacks.
                    queryMasterData(activity)
                    queryV2ActiveStatus(activity)
                }
            }
        }
    }

    private fun listenForAnimationEnd(animationView: LottieAnimationView?) {
        // Clearing old listeners first keeps listeners from piling up over repeated resumes, so
        // each animation end runs exactly one handler.
        animationView?.removeAllAnimatorListeners()
        animationView?.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                // Ignore
            }

            override fun onAnimationEnd(animator: Animator) {
                // Both directions mark the animation finished, but only the intro goes on to
                // attempt the launch.
                isAnimationFinished = true

                if (direction == INTRO) {
                    launchEgaIfReady()
                } else if (direction == OUTRO) {
                    (activity as MainActivity?)?.navigator?.navigateToStartScreen()
                }
            }

            override fun onAnimationCancel(animator: Animator) {
                // Ignore
            }

            override fun onAnimationRepeat(animator: Animator) {
                // Ignore
            }
        })
    }

    private fun queryMasterData(activity: MainActivity) {
        // The primary KV number is force-unwrapped, so it must already be set when this fragment
        // loads its data.
        SecureStoreService.getMasterDataCommunication(this, GlobalInsurantRepository.primaryKvNr!!,
            object: SecureStoreCallback<MasterDataCommunication> {
                override fun onSuccess(data: MasterDataCommunication?) {
                    if (data == null) {
                        EgaEpaLauncher.displayEgaLaunchError(activity, R.string.smart_health_start_error_communication_data_null)
                    } else {
                        communicationData = data
                        // The email verification check runs only after the communication data has
                        // been stored, so both fields fill in this order.
                        queryIsMailVerified(data.email, activity)
                    }
                }

                override fun onCancel() {
                    EgaEpaLauncher.displayEgaLaunchError(activity, R.string.smart_health_start_error_communication_data_failed)
                }

                override fun onFailure(error: Error) {
                    // A cancelled IAM login shows the error's own message; every other failure
                    // shows the generic communication-data error.
                    if (error == Error.IAM_LOGIN_CANCEL) {
                        EgaEpaLauncher.displayEgaLaunchError(activity, error.message)
                    } else {
                        EgaEpaLauncher.displayEgaLaunchError(activity, R.string.smart_health_start_error_communication_data_failed)
                    }
                }
            })
    }

    private fun queryIsMailVerified(email: String?, activity: MainActivity) {
        val kvnr = GlobalInsurantRepository.primaryKvNr!!

        launch {
            withContext(Dispatchers.Main) {
                // A missing email counts as not verified without calling the service; otherwise
                // the service result may be null, which is reported as an error below.
                val isMailVerified = if (email == null) false else SecureStoreService.isEmailVerified(this@SmartHealthAnimationFragment, email, kvnr)

                this@SmartHealthAnimationFragment.isMailVerified = isMailVerified

                if (this@SmartHealthAnimationFragment.isMailVerified == null) {
                    EgaEpaLauncher.displayEgaLaunchError(activity, R.string.smart_health_start_error_communication_data_null)
                } else {
                    launchEgaIfReady()
                }
            }
        }
    }

    private fun queryV2ActiveStatus(activity: MainActivity) {
        SecureStoreService.getSmarthealthV2ActivationStatus(
            GlobalInsurantRepository.primaryKvNr!!,
            activity,
            object : SecureStoreCallback<SmartHealthActivation> {
                override fun onSuccess(data: SmartHealthActivation?) {
                    // Missing activation data counts as not active, which leads to the disabled
                    // screen instead of the launch.
                    isV2Active = data?.smartHealthV2Active ?: false

                    when (isV2Active == null) {
                        true -> EgaEpaLauncher.displayEgaLaunchError(activity, R.string.smart_health_start_error_communication_data_failed)
                        false -> launchEgaIfReady()
                    }
                }

                override fun onCancel() {
                    EgaEpaLauncher.displayEgaLaunchError(activity, R.string.smart_health_start_error_communication_data_failed)
                }

                override fun onFailure(error: Error) {
                    EgaEpaLauncher.displayEgaLaunchError(activity, R.string.smart_health_start_error_communication_data_failed)
                }
            }
        )
    }

    /**
     * Synchronized because callbacks and the animation end can arrive close together. Setting
     * isEgaLaunched inside the lock means only the first qualifying caller acts.
     */
    @Synchronized
    fun launchEgaIfReady() {
        // For example, if the intro has ended but the V2 status is still null, this returns
        // without doing anything; the later V2 callback calls again and passes.
        if (isAnimationFinished && !isEgaLaunched && isUiActive() && communicationData != null && isMailVerified != null && isV2Active != null && isSmartHealthAvailable != null) {
            // An inactive V2 shows the disabled fragment instead of SmartHealth. This still counts
            // as launched, so the next resume plays the outro.
            if (isV2Active == false) {
                (activity as MainActivity).navigator.showFragment(SmartHealthDisabledFragment())
                isEgaLaunched = true
            } else {
                isEgaLaunched = true
                Preferences.isInternalNavigation = true

                // The progress overlay is looked up from the current view and passed on; it is
                // null if the view is gone.
                launch {
                    EgaEpaLauncher.launchSmartHealth(
                        activity as MainActivity,
                        communicationData!!,
                        isMailVerified!!,
                        view?.findViewById<ProgressOverlay>(R.id.progressOverlay)
                    )
                }
            }
        }
    }

    companion object {
        /**
         * The direction values are compared as plain strings in the animation listener.
         */
        const val INTRO = "INTRO"
        const val OUTRO = "OUTRO"
    }
}
