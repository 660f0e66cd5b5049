/*
 * Emits the profile presentation only after a profile refresh succeeds and the given
 * CompletableSubject completes, whichever finishes last.
 */
package com.ibm.health.ega.ui.settings.profile.usecases

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.profile.EgaUserProfileInteractor
import com.ibm.ega.android.profile.model.item.userprofile.UserProfile
import com.ibm.health.ega.ui.settings.profile.presentation.ProfilePresentation
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.CompletableSubject

class GetProfileUseCase(private val profileInteractor: EgaUserProfileInteractor) {

    fun execute(keyGeneratedSubject: CompletableSubject): Single<ProfilePresentation> {
        return Single.zip(
            profileInteractor.refresh(),
            keyGeneratedSubject.toSingleDefault(""),
            BiFunction { list, _ ->
                list.first().fold(
                    ErrorThrower::throwError,
                    ProfilePresentationMapper::invoke
                )
            })
    }

    private object ProfilePresentationMapper {
        operator fun invoke(profile: UserProfile): ProfilePresentation {
            return ProfilePresentation(profile)
        }
    }

    /**
     * Returning Nothing lets this function stand as fold's error branch next to the mapper.
     */
    private object ErrorThrower {
        fun throwError(e: EgaError): Nothing {
            throw e.asException()
        }
    }
}
