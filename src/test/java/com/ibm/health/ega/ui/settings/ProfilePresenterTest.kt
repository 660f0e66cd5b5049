package com.ibm.health.ega.ui.settings

import arrow.core.Either
import com.ibm.ega.Fakes
import com.ibm.ega.TestSchedulers
import com.ibm.ega.android.common.model.Gender
import com.ibm.ega.android.communication.models.items.ConsentStatus
import com.ibm.ega.android.communication.models.items.HumanName
import com.ibm.ega.android.profile.EgaUserProfileInteractor
import com.ibm.ega.android.profile.model.item.keystore.KeyInformation
import com.ibm.ega.android.profile.model.item.keystore.RecoveryKey
import com.ibm.ega.android.profile.model.item.userprofile.CoreData
import com.ibm.ega.android.profile.model.item.userprofile.ExtendedCoreData
import com.ibm.ega.android.profile.model.item.userprofile.UserProfile
import com.ibm.ega.photo.sdk.ImageProcessingProvider
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.authentication.registration.usecase.ExportKeyUseCase
import com.ibm.health.ega.ui.common.barcodescan.QRCodeUtil
import com.ibm.health.ega.ui.settings.profile.ProfilePresenter
import com.ibm.health.ega.ui.settings.profile.ProfileView
import com.ibm.health.ega.ui.settings.profile.usecases.DeleteAgeAndGenderUseCase
import com.ibm.health.ega.ui.settings.profile.usecases.DeleteExtendedCoreDataUseCase
import com.ibm.health.ega.ui.settings.profile.usecases.GetProfileUseCase
import com.ibm.health.ega.ui.settings.profile.usecases.RevokeThirdPartyConsentUseCase
import com.ibm.health.ui.dialog.EgaDialog
import io.reactivex.Completable
import io.reactivex.Single
import java.security.KeyPairGenerator
import javax.crypto.spec.SecretKeySpec
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.LocalDate

/**
 * G35: the EGA profile. It shows the sign-in data, the EGA id and age and gender; deleting age and
 * gender first names the services that still use them (here the vaccination service), and
 * confirming deletes the extended core data and shows the profile again without them.
 */
@RunWith(RobolectricTestRunner::class)
class ProfilePresenterTest {

    private val fakes = Fakes()
    private var profile = UserProfile(
        id = "ega-42",
        coreData = CoreData(HumanName(text = "Erika Mustermann"), "A123456789", null),
        extendedCoreData = ExtendedCoreData(LocalDate.now().minusYears(40).minusDays(1), Gender.FEMALE, null),
        keyPair = null, cellPhoneNumber = null, registrationDate = null, insurance = null,
        partnerId = null, terminationReceived = null, endOfContract = null
    )

    private val profiles = fakes.fake<EgaUserProfileInteractor>("profile.") { name, _ ->
        when (name) {
            "refresh" -> Single.just(listOf(Either.Right(profile)))
            "deleteExtendedCoreData" -> Completable.fromAction { profile = profile.copy(extendedCoreData = null) }
            else -> throw UnsupportedOperationException(name)
        }
    }

    private val presenter = ProfilePresenter(
        QRCodeUtil(ImageProcessingProvider.provideImageProcessing()),
        fakes.fake("key.") { _, _ ->
            Single.just(
                KeyInformation(
                    KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }.generateKeyPair().public,
                    ByteArray(16), RecoveryKey(SecretKeySpec(ByteArray(16), "AES"))
                )
            )
        },
        ExportKeyUseCase(),
        GetProfileUseCase(profiles),
        DeleteAgeAndGenderUseCase(
            fakes.fake("immunizationConsent.") { _, _ -> Single.just(ConsentStatus.GRANTED) },
            fakes.fake("checkupConsent.") { _, _ -> Single.just(ConsentStatus.REVOKED) }
        ),
        DeleteExtendedCoreDataUseCase(profiles),
        RevokeThirdPartyConsentUseCase(fakes.fake("thirdParty.") { _, _ -> Completable.complete() }),
        fakes.fake("texts.") { _, _ -> "https://info.example/personal" },
        TestSchedulers,
        fakes.fake("insurance.") { _, _ -> false }
    )

    private var dialog: EgaDialog? = null
    private val view: ProfileView = fakes.fake("view.") { name, args ->
        when (name) {
            "getString" -> if (args[0] == R.string.ega_immunization_service_title) "Impfungen" else "other"
            "showDialog" -> { dialog = args[0] as EgaDialog; null }
            "onError" -> throw AssertionError("unexpected error", args[0] as Throwable)
            else -> null
        }
    }

    private fun shown(name: String) = fakes.log.filter { it.first == "view.$name" }.map { it.second }

    @Test
    fun theProfileShowsItsDataAndAgeAndGenderCanBeDeleted() {
        presenter.bind(view)

        assertEquals(listOf(listOf<Any?>("Erika Mustermann")), shown("setFullname"))
        assertEquals(listOf(listOf<Any?>("A123456789")), shown("setInsuranceNumber"))
        assertEquals(listOf(listOf<Any?>("ega-42")), shown("setClientNumber"))
        assertEquals(listOf(listOf<Any?>(40, Gender.FEMALE)), shown("setAgeAndGender"))
        assertEquals(listOf(listOf<Any?>("https://info.example/personal")), shown("setLearnMoreLink"))

        fakes.log.clear()
        presenter.onDeleteAgeAndGender()
        val alert = dialog as EgaDialog.Alert
        assertEquals("Impfungen", alert.message2)
        assertEquals(emptyList<Any>(), fakes.log.filter { it.first == "profile.deleteExtendedCoreData" })

        alert.positiveAction!!(RuntimeEnvironment.getApplication())
        assertEquals(1, fakes.log.count { it.first == "profile.deleteExtendedCoreData" })
        assertEquals(1, shown("hideAgeAndGender").size)
        assertEquals(0, shown("setAgeAndGender").size)
    }
}
