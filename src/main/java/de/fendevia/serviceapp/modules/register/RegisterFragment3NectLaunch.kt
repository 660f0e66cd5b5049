package de.fendevia.serviceapp.modules.register

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ui.StyledPlayerView

import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.repository.insurants.GlobalInsurantRepository
import de.fendevia.serviceapp.data.repository.preferences.Preferences
import de.fendevia.serviceapp.enums.BackEndFeature
import de.fendevia.serviceapp.generic.views.HEKButton
import de.fendevia.serviceapp.generic.views.Progressable
import de.fendevia.serviceapp.modules.VideoFragment
import de.fendevia.serviceapp.network.Error
import de.fendevia.serviceapp.network.NetworkCore
import de.fendevia.serviceapp.network.NetworkDialogManager
import de.fendevia.serviceapp.network.NetworkDialogs
import de.fendevia.serviceapp.network.security.SecuritySerializer
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreService
import de.fendevia.serviceapp.network.service.secureStore.dto.RegisterNectInitialization
import de.fendevia.serviceapp.tools.ExternalUtil

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RegisterFragment3NectLaunch : VideoFragment() {

    /**
     * Set only once the external Nect app has been started. The next onResume, when the user comes
     * back from that app, then moves on to the finalize screen.
     */
    private var openFinalizeScreenOnResume = false

    private lateinit var deviceId: String
    private val subtitles = listOf(
        MediaItem.Subtitle(Uri.parse("file:///android_asset/nect_preflight_subtitle_de.srt"), "application/x-subrip", "de")
    )

    override fun getExoPlayerView(): StyledPlayerView? {
        return view?.findViewById<StyledPlayerView>(R.id.exoPlayerView)
    }

    override fun getSubtitles(): List<MediaItem.Subtitle> {
        return subtitles
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.register_fragment_3_nect_launch, container, false)

        view.findViewById<StyledPlayerView>(R.id.exoPlayerView).setShowSubtitleButton(true)

        return view
    }

    override fun onResume() {
        super.onResume()

        // onResume also runs on the first display, but the flag is still false then, so nothing
        // happens.
        if (openFinalizeScreenOnResume) {
            openFinalizeScreen()
        }
    }

    private fun openFinalizeScreen() {
        // Returns to the start screen before showing the finalize fragment, so the finalize
        // fragment is shown on top of the start screen.
        navigator?.navigateToStartScreen()
        showFragment(RegisterFragment4Finalize())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // deviceId is read only in startNectRegistration, which the click listener below can only
        // reach after this assignment.
        deviceId = Preferences.getDeviceId(requireContext())

        this.view?.findViewById<HEKButton>(R.id.loadNectAppButton)!!.setOnClickListener {
            NetworkDialogManager.warnIfFeatureNotAvailable(BackEndFeature.SERVICE_IAM, this,
                this.view?.findViewById<View>(R.id.loadNectAppButton) as Progressable?) {
                startNectRegistration()
            }
        }
    }

    private fun startNectRegistration() = NetworkCore.guardNoNetwork(this) {
        view?.findViewById<HEKButton>(R.id.loadNectAppButton)!!.setProgressShowing(true)
        SecuritySerializer.destroy(context)

        val primaryInsurant = GlobalInsurantRepository.primaryInsurant
        // With no primary insurant, the number and last name are sent as null.
        val registrationNumber = primaryInsurant?.insurantNumber
        val insurantLastName = primaryInsurant?.lastName

        SecureStoreService.registrationInitializeNectRegistration(this, registrationNumber, deviceId, insurantLastName,
            object : Callback<RegisterNectInitialization> {
                override fun onResponse(call: Call<RegisterNectInitialization>, response: Response<RegisterNectInitialization>) {
                    // Both outcomes are handled through callOnceWhenBecameActive rather than run
                    // directly in the callback.
                    callOnceWhenBecameActive {
                        evaluateInitializeNectRegistrationResponse(response)
                    }
                }

                override fun onFailure(call: Call<RegisterNectInitialization>, t: Throwable) {
                    callOnceWhenBecameActive {
                        onInitializeNectRegistrationFailed()
                    }
                }
            })
    }

    private fun onInitializeNectRegistrationFailed() {
        val networkError = Error.SERVER_FAILURE
        view?.findViewById<HEKButton>(R.id.loadNectAppButton)!!.setProgressShowing(false)
        NetworkDialogs.showErrorMessage(getActivity(), networkError)
    }

    private fun evaluateInitializeNectRegistrationResponse(response: Response<RegisterNectInitialization>) {
        view?.findViewById<HEKButton>(R.id.loadNectAppButton)!!.setProgressShowing(false)
        // A null body or one that is not isValid falls into the error branch.
        if (response.isSuccessful && response.body() != null && response.body()!!.isValid)
            ExternalUtil.startNect(this, response.body()!!)
            // next resume call will open next screen:
            .also { openFinalizeScreenOnResume = true }
        else {
            // Retrofit's errorBody() is null for a successful response, so for an invalid success
            // body this passes null.
            val userMessage = RegisterManager.getUserMessageFromErrorResponse(response.errorBody())
            RegisterManager.showRegisterFailDialog(this, userMessage)
        }
    }

    override fun getVideoId(): Int {
        return R.raw.nect_preflight_video
    }

    override fun hasKeyVisual(): Boolean {
        return false
    }

    override val isTabBarVisible: Boolean get() {
        return false
    }
}
