/*
 * Implements the permission repository by passing each operation to a use case wrapped with
 * retrySmartCardOperation. Listing, directory queries and revoking run directly. Adding, and
 * replacing with a changed end date, first log in and show the authentication UI, then branch on
 * the type of data returned. The smart-card branch shares state with the SmartCardAuthenticator
 * (pin, can, byteEmitter) and the countdown timer. Its onFinished is set to NfcTimeoutHandler
 * before the read Single subscribes and starts the timer. Completion actions hide the UI or reset
 * the session; error and dispose handlers report the failure and stop the timer.
 */
package com.ibm.epa.permission.impl

import com.ibm.epa.client.model.authentication.AuthenticationRequestReason
import com.ibm.epa.client.model.authentication.CancelAuthentication
import com.ibm.epa.client.model.authentication.DebugKeyPairAuthenticationData
import com.ibm.epa.client.model.authentication.SignatureServiceAuthenticationData
import com.ibm.epa.client.model.authentication.SmartCardAuthenticationData
import com.ibm.epa.client.model.authentication.SmartCardInteractionStatus
import com.ibm.epa.client.model.document.Folder
import com.ibm.epa.client.model.document.Metadata
import com.ibm.epa.client.model.error.ClientErrorException
import com.ibm.epa.client.model.error.OperationDisposedException
import com.ibm.epa.client.model.error.UserCancelledException
import com.ibm.epa.client.model.permission.AbstractPermission
import com.ibm.epa.client.model.permission.DirectoryServiceEntry
import com.ibm.epa.client.model.permission.DirectoryServiceQuery
import com.ibm.epa.client.model.permission.HCPOPermission
import com.ibm.epa.client.model.permission.InsurancePermission
import com.ibm.epa.client.model.permission.Permission
import com.ibm.epa.client.model.permission.PermissionRepository
import com.ibm.epa.client.model.permission.RepresentativePermission
import com.ibm.epa.R
import android.util.Base64
import com.ibm.epa.auth.AuthenticationWithRelogin
import com.ibm.epa.auth.impl.SmartCardAuthenticator
import com.ibm.epa.b.a.hashing.Hasher
import com.ibm.epa.concurrency.ResettableCountDownTimer
import com.ibm.epa.concurrency.SchedulerProvider
import com.ibm.epa.permission.usecase.InitPermissionSignerUseCase
import com.ibm.epa.permission.usecase.DeletePermissionUseCase
import com.ibm.epa.permission.usecase.GetAuthTokenUseCase
import com.ibm.epa.permission.usecase.GrantPermissionWithExpiryUseCase
import com.ibm.epa.permission.usecase.GrantPermissionWithSignatureUseCase
import com.ibm.epa.permission.usecase.ListPermissionsUseCase
import com.ibm.epa.permission.usecase.QueryDirectoryUseCase
import com.ibm.epa.permission.usecase.ReplacePermissionUseCase
import com.ibm.epa.permission.usecase.AddPermissionUseCase
import com.ibm.epa.permission.usecase.ReplacePermissionWithExpiryUseCase
import com.ibm.epa.permission.usecase.ReplacePermissionWithSignatureUseCase
import com.ibm.epa.permission.usecase.UpdateAccessUseCase
import com.ibm.epa.util.Base64Decoder
import com.ibm.epa.util.ResourceStringProvider
import com.ibm.epa.retrySmartCardOperation

import io.reactivex.Completable
import io.reactivex.Single

import org.threeten.bp.LocalDate

import java.io.IOException

/**
 * authenticate's dispose and error handlers and its smart-card branch cast authentication to
 * SmartCardAuthenticator, so that implementation is needed for add and authenticated replace.
 */
class PermissionRepositoryImpl(

    private val simpleOperation: AddPermissionUseCase,
    private val addOperation: GrantPermissionWithSignatureUseCase,
    private val addWithIndexOperation: GrantPermissionWithExpiryUseCase,
    private val dataPermissionOperation: GetAuthTokenUseCase,
    private val initPermissionSignerOperation: InitPermissionSignerUseCase,
    private val listOperation: ListPermissionsUseCase,
    private val directoryQueryOperation: QueryDirectoryUseCase,
    private val replaceSimpleOperation: UpdateAccessUseCase,
    private val replaceOperation: ReplacePermissionUseCase,
    private val replaceWithOperation: ReplacePermissionWithSignatureUseCase,
    private val replaceWithIndexOperation: ReplacePermissionWithExpiryUseCase,
    private val revokeOperation: DeletePermissionUseCase,
    private var authentication: AuthenticationWithRelogin,
    private val stringProvider: ResourceStringProvider,
    private val schedulerProvider: SchedulerProvider,
    private val base64Decoder: Base64Decoder,
    private val hasher: Hasher,
    private val countdownTimer: ResettableCountDownTimer

) : PermissionRepository {

    override fun queryDirectoryService(query: DirectoryServiceQuery): Single<List<DirectoryServiceEntry>> {

        return directoryQueryOperation.queryDirectory(query)

            .retrySmartCardOperation(authentication, schedulerProvider)

    }

    override fun get(): Single<List<Permission>> {

        return listOperation.listPermissions().retrySmartCardOperation(authentication, schedulerProvider)

    }

    @Throws(ClientErrorException::class)
    override fun getAllPermissions(useCachedResult: Boolean): Single<List<AbstractPermission>> {

        throw ClientErrorException("ePA 2 functionality")
    }

    @Throws(ClientErrorException::class)
    override fun getInsurancePermissions(useCachedResult: Boolean): Single<List<InsurancePermission>> {

        throw ClientErrorException("ePA 2 functionality")
    }

    @Throws(ClientErrorException::class)
    override fun getRepresentativePermissions(useCachedResult: Boolean): Single<List<RepresentativePermission>> {

        throw ClientErrorException("ePA 2 functionality")
    }

    @Throws(ClientErrorException::class)
    override fun getHCPOPermissions(useCachedResult: Boolean): Single<List<HCPOPermission>> {

        throw ClientErrorException("ePA 2 functionality")
    }

    @Throws(ClientErrorException::class)
    override fun getHCPOPermissionsForExistingDocument(document: Metadata, useCachedResult: Boolean): Single<List<HCPOPermission>> {

        throw ClientErrorException("ePA 2 functionality")
    }

    @Throws(ClientErrorException::class)
    override fun previewHCPOPermissionsForUpload(metadata: Metadata, replacementFolder: Folder?, useCache: Boolean): Single<List<HCPOPermission>> {

        throw ClientErrorException("ePA 2 functionality")
    }

    /**
     * The new id and today's validFrom are set as soon as replace is called, not when the
     * Completable is subscribed, so the caller's object changes even before subscription.
     */
    override fun replace(permission: Permission): Completable {

        // Restored if the replacement fails
        val previousId = permission.policyDocumentUniqueId
        val previousDate = permission.validFrom

        permission.policyDocumentUniqueId = permission.generateNewPolicyDocumentUniqueId()
        permission.validFrom = LocalDate.now()

        // An authenticated replace is needed only when the end date changed. If originalValidTo is
        // null or equals validTo, the plain replace use case runs. Success clears originalValidTo,
        // so the next replace takes the plain branch unless it is set again.
        return if(permission.originalValidTo != null && permission.originalValidTo != permission.validTo) {

            authenticate(
                permission,
                PermissionOperation.Replace,
                AuthenticationRequestReason.REPLACE_PERMISSION
            )
                .retrySmartCardOperation(authentication, schedulerProvider)

                .doOnError {
                    // doOnError sits after retrySmartCardOperation, so the old id and validFrom
                    // are restored only once the error leaves that wrapper.
                    permission.policyDocumentUniqueId = previousId
                    permission.validFrom = previousDate
                }

                .doOnComplete { permission.originalValidTo = null }

        } else {

            replaceOperation.replace(permission)

                .retrySmartCardOperation(authentication, schedulerProvider)

                .doOnError {
                    permission.policyDocumentUniqueId = previousId
                    permission.validFrom = previousDate
                }

                .doOnComplete { permission.originalValidTo = null }
        }
    }

    @Throws(ClientErrorException::class)
    override fun replace(permission: HCPOPermission): Completable {

        throw ClientErrorException("ePA 2 functionality")
    }

    /**
     * The cast happens before any Completable exists, so a non-Permission argument throws at call
     * time instead of emitting an error.
     */
    override fun add(permission: AbstractPermission): Completable {

        return authenticate(permission as Permission, PermissionOperation.Add, AuthenticationRequestReason.ADD_PERMISSION)

            .retrySmartCardOperation(authentication, schedulerProvider)
    }

    override fun revoke(permission: AbstractPermission): Completable {

        return revokeOperation.delete(permission as Permission).retrySmartCardOperation(authentication, schedulerProvider)
    }

    /*
    Asks the user for authentication data through the authentication UI
    and runs the operation with the kind of authentication chosen.
     */
    private fun authenticate(
        permission: Permission,
        operation: PermissionOperation,
        reason: AuthenticationRequestReason

    ): Completable {

        // logIn must complete before the UI Single is created; toSingle turns that completion into
        // a Unit value for flatMap. The inner subscribeOn(mainThread) is nearer the source than
        // the final subscribeOn(io), so logIn is subscribed on the main thread.
        return authentication.logIn().toSingle { Unit }

            .flatMap { Single.create(AuthenticationSubscriber(authentication, stringProvider, reason)) }

            .subscribeOn(schedulerProvider.mainThread())

            .flatMapCompletable {

                // The path is chosen by the runtime type of the data. A cancellation fails with
                // UserCancelledException; an unrecognised type fails with the method_not_supported
                // message.
                when (it) {

                    is CancelAuthentication -> Completable.error(UserCancelledException())

                    is SignatureServiceAuthenticationData -> {

                        // Signature-service data passes hostname as artifact, port as index and
                        // the token as puk. After observeOn, the finish action runs on the main
                        // thread.
                        addOrReplaceWithIndex(permission, it.hostname, it.port, "", it.signatureServiceToken, operation)

                            .observeOn(schedulerProvider.mainThread())

                            .doOnComplete(FinishAuthenticationAction(authentication))
                    }

                    is DebugKeyPairAuthenticationData -> {

                        // The same password is passed as both pin and puk.
                        addOrReplace(permission, it.pkcs12KeyPair, it.password, it.password, operation)

                            .observeOn(schedulerProvider.mainThread())

                            .doOnComplete(HideAuthenticationUiAction(authentication, countdownTimer))
                    }

                    is SmartCardAuthenticationData -> {

                        // This must be set before the read Single subscribes, because subscribing
                        // starts the countdown.
                        countdownTimer.onFinished = NfcTimeoutHandler(authentication)

                        // After the card read emits, the chain fetches an auth token on io. It
                        // base64-decodes the token and hashes it with the "signing" argument on
                        // main, then base64-encodes the hash without line wraps on io. It
                        // initialises the permission signer on main and passes the encoded hash
                        // through unchanged to addOrReplaceSimple.
                        val auth = authentication as SmartCardAuthenticator

                        auth.pin = it.pin

                        auth.can = it.can

                        // The status is set once. retry(4) resubscribes the whole read chain up to
                        // four more times, but only for IOException. That re-runs
                        // NfcReadSubscriber, which replaces byteEmitter and restarts the
                        // countdown, but does not repeat this status update.
                        authentication.authenticationHandler
                                ?.updateSmartCardInteractionStatus(SmartCardInteractionStatus.WAITING_FOR_CARD)

                        // Waits until the card has been read over NFC
                        Single.create(NfcReadSubscriber(authentication, countdownTimer))

                            .observeOn(schedulerProvider.io())

                            .flatMap { cardData -> dataPermissionOperation.getToken() }

                            .observeOn(schedulerProvider.mainThread())

                            .flatMap { authToken -> hasher.hash(base64Decoder.decode(authToken), "signing") }

                            .observeOn(schedulerProvider.io())

                            .map { hash -> Base64.encodeToString(hash, Base64.NO_WRAP) }

                            .observeOn(schedulerProvider.mainThread())

                            .map { decoded -> initPermissionSignerOperation.initPermissionSigner(); decoded }

                            .observeOn(schedulerProvider.io())

                            .flatMapCompletable { signature ->

                                addOrReplaceSimple(permission, signature, operation)

                                    .doOnComplete(CancelNfcAction(authentication))
                            }

                            .retry(4) { error -> error is IOException }
                    }

                    else -> Completable.error(ClientErrorException(stringProvider.getString(R.string.method_not_supported)))
                }
            }

            .doOnDispose {

                // If disposed while waiting, the failure goes to handleFailure with the operation
                // name in the message (Add gives "Add permission operation has been disposed…").
                // The timer is then stopped.
                with(authentication as SmartCardAuthenticator) { handleFailure(OperationDisposedException("$operation permission" + " operation has been disposed while waiting for the `showAuthenticationUI` `decision` callback.")) }

                countdownTimer.stopCountdown()

            }

            .doOnError {

                (authentication as SmartCardAuthenticator).handleFailure(it)

                // Every error reaching this point, including UserCancelledException from the
                // cancel branch, goes to handleFailure before the timer stops.
                countdownTimer.stopCountdown()

            }

            .subscribeOn(schedulerProvider.io())
    }

    private fun addOrReplace(
        permission: Permission,
        artifact: String?,
        pin: String?,
        puk: String?,
        operation: PermissionOperation
    ): Completable {

        // Add maps to grantWithSignature and Replace to replaceWithSignature; both get the same
        // artifact, pin and puk.
        return when (operation) {

            PermissionOperation.Add -> addOperation.grantWithSignature(permission, artifact, pin, puk)

            PermissionOperation.Replace -> replaceWithOperation.replaceWithSignature(permission, artifact, pin, puk)

            else -> Completable.error(ClientErrorException(stringProvider.getString(R.string.method_not_supported)))
        }
    }

    private fun addOrReplaceWithIndex(
        permission: Permission,
        artifact: String?,
        index: Int,
        pin: String?,
        puk: String?,
        operation: PermissionOperation
    ): Completable {

        // index is passed unchanged; in authenticate it holds the signature service port.
        return when (operation) {

            PermissionOperation.Add ->

                addWithIndexOperation.grantWithExpiry(permission, artifact, index, pin, puk)

            PermissionOperation.Replace ->

                replaceWithIndexOperation.replaceWithExpiry(permission, artifact, index, pin, puk)

            else -> Completable.error(ClientErrorException(stringProvider.getString(R.string.method_not_supported)))
        }
    }

    private fun addOrReplaceSimple(
        permission: Permission,
        policyDocumentUniqueId: String,
        operation: PermissionOperation
    ): Completable {

        // policyDocumentUniqueId here is the base64 hash produced by the smart-card chain, not
        // permission.policyDocumentUniqueId.
        return when (operation) {

            PermissionOperation.Add ->

                simpleOperation.addPermission(permission, policyDocumentUniqueId)

            PermissionOperation.Replace ->

                replaceSimpleOperation.updateAccess(permission, policyDocumentUniqueId)

            else -> Completable.error(ClientErrorException(stringProvider.getString(R.string.method_not_supported)))
        }
    }

    /**
     * The constant names appear in the dispose message through the string template, for example
     * "Replace permission".
     */
    enum class PermissionOperation { Add, Replace }
}
