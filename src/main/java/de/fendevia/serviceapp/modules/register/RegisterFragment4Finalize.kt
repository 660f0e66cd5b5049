/*
 * Runs the last registration step. A continue button starts manual registration, or, when the
 * fragment was built from deep-link arguments, registration starts on its own once the fragment is
 * active. Both paths show progress on the button, lock navigation and hand off to RegisterManager.
 * The result comes back as a RegisterStatusChangedEvent, which resets the UI and routes to the
 * next fragment or screen. Title bar, tab bar and back navigation stay hidden while this step
 * shows.
 */
package de.fendevia.serviceapp.modules.register

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.repository.preferences.Preferences
import de.fendevia.serviceapp.events.EventManager
import de.fendevia.serviceapp.events.eventObjects.RegisterStatusChangedEvent
import de.fendevia.serviceapp.generic.BaseFragment
import de.fendevia.serviceapp.generic.views.HEKButton
import de.fendevia.serviceapp.network.NetworkCore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe

class RegisterFragment4Finalize : BaseFragment() {
    private var isOpenedFromNectDeepLink = false
    private var nectCaseIdFromDeepLink: String? = null
    /**
     * Set in onViewCreated. Both registration starters read it, and they are only reachable from
     * there.
     */
    private lateinit var deviceId: String

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Missing arguments or a missing key both give false, so a plain instance never registers
        // on its own.
        isOpenedFromNectDeepLink = arguments?.getBoolean(ARG_IS_OPENED_FROM_NECT_DEEP_LINK, false) ?: false
        nectCaseIdFromDeepLink = arguments?.getString(ARG_NECT_CASE_ID, null)
        return inflater.inflate(R.layout.register_fragment_4_fialize, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        deviceId = Preferences.getDeviceId(requireContext())

        this.view!!.findViewById<HEKButton>(R.id.continueAction).setOnClickListener {
            startRegisterManually()
        }

        // The deep-link check runs inside this block. It therefore reads the pending case id when
        // the block runs, not when the fragment is created.
        callOnceWhenBecameActive {
            // Only continue automatically if the deep link belongs to the pending nect case (or names none)
            if (isOpenedFromNectDeepLink && (nectCaseIdFromDeepLink == null || Preferences.authNectInitialization.nectCaseId == nectCaseIdFromDeepLink)) {
                startRegisterFromNectDeepLink()
            }
        }
    }

    private fun startRegisterManually() {
        // Progress, navigation lock and the registration call only run inside the guard's block.
        NetworkCore.guardNoNetwork(this) {
            view!!.findViewById<HEKButton>(R.id.continueAction).setProgressShowing(true)
            lockNavigation()
            RegisterManager.registerManuallyUsingCheckStatus(this, deviceId)
        }
    }

    private fun startRegisterFromNectDeepLink() {
        // Runs the deep-link start as a main-thread coroutine, so the view work below stays on the
        // UI thread.
        GlobalScope.launch(Dispatchers.Main) {
            NetworkCore.guardNoNetwork(this@RegisterFragment4Finalize) {
                // Clears the flag in the field and in the arguments bundle. A fragment recreated
                // from the same arguments then does not start registration a second time.
                isOpenedFromNectDeepLink = false
                arguments?.putBoolean(ARG_IS_OPENED_FROM_NECT_DEEP_LINK, false)

                view!!.findViewById<HEKButton>(R.id.continueAction).setProgressShowing(true)
                lockNavigation()
                RegisterManager.registerFromNectDeepLink(this@RegisterFragment4Finalize, deviceId)
            }
        }
    }

    @Subscribe
    fun onRegisteredChanged(registerChangedEvent: RegisterStatusChangedEvent) {
        // Every handled branch first calls reactivateUi. NOT_RUNNING and NECT_RUNNING only reset
        // the UI, and statuses not listed fall through and are ignored.
        callOnceWhenBecameActive {
            when(registerChangedEvent.registerStatus) {
                RegisterStatus.NOT_RUNNING,
                RegisterStatus.NECT_RUNNING
                -> {
                    reactivateUi()
                }
                RegisterStatus.SUCCESS -> {
                    reactivateUi()
                    showFragment(RegisterFragment5CommunicationSettings.createInstance())
                }
                // FAIL_401 and FAIL_408 both open the error screen with the event's userMessage.
                RegisterStatus.FAIL_401 -> {
                    reactivateUi()
                    showFragment(RegisterFragment5Error.createInstance(registerChangedEvent.userMessage))
                }
                RegisterStatus.FAIL_408 -> {
                    reactivateUi()
                    showFragment(RegisterFragment5Error.createInstance(registerChangedEvent.userMessage))
                }
                RegisterStatus.FAIL_428 -> {
                    reactivateUi()
                    showFragment(RegisterFragment5Pending.createInstance(registerChangedEvent.userMessage))
                }
                RegisterStatus.FAIL -> {
                    reactivateUi()
                    // A general failure goes to the start screen if the user already set their
                    // data, and otherwise back to basic onboarding.
                    if (Preferences.userDataSetByUser) {
                        navigator?.navigateToStartScreen()
                    } else {
                        navigator?.openOnboardingBasic()
                    }
                }
                else -> {}
            }
        }
    }

    fun reactivateUi() {
        // Hiding the progress touches the view, so it waits for the active state. Unlocking
        // navigation happens right away.
        callOnceWhenBecameActive {
            view!!.findViewById<HEKButton>(R.id.continueAction).setProgressShowing(false)
        }
        unlockNavigation()
    }

    override val isTitleBarVisible: Boolean get() {
        return false
    }

    override val isTabBarVisible: Boolean get() {
        return false
    }

    override val isBackNavigationVisible: Boolean get() {
        return false
    }

    override fun onBackPressed(): Boolean {
        return true
    }

    companion object {
        const val ARG_IS_OPENED_FROM_NECT_DEEP_LINK = "ARG_IS_OPENED_FROM_NECT_DEEP_LINK"
        const val ARG_NECT_CASE_ID = "ARG_NECT_CASE_ID"

        fun createInstanceFromNectDeepLink(nectCaseId: String?): RegisterFragment4Finalize {
            // Posts NOT_RUNNING before building the fragment, so the shared status starts out
            // reset.
            EventManager.postRegisterStatusChanged(RegisterStatus.NOT_RUNNING)
            val registerFragment4Finalize =
                RegisterFragment4Finalize()
            val bundle = Bundle()
            bundle.putBoolean(ARG_IS_OPENED_FROM_NECT_DEEP_LINK, true)
            // A null case id is allowed. The check in onViewCreated then accepts any pending case.
            bundle.putString(ARG_NECT_CASE_ID, nectCaseId)
            registerFragment4Finalize.arguments = bundle
            return registerFragment4Finalize
        }
    }
}
