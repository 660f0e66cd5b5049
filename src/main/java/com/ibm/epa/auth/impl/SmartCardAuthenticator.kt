/*
 * Drives NFC smart-card work for login, PIN change and PUK unblock. Each of these runs as an Rx
 * chain that connects over IsoDep, reads the card status, selects a file with the access number,
 * sends one command and maps the card's status code to a specific exception. Login is split in
 * two. startAuthentication subscribes a Single that parks its emitter in byteEmitter and waits.
 * setNfcConnection, called later with the tag, verifies the PIN and releases challengeBytes
 * through that emitter, after which startAuthentication hashes, signs and submits the challenge
 * and finishes loginEmitter. notifyStatus sends every status both to authenticationHandler and to
 * the listener of the current call.
 */
package com.ibm.epa.auth.impl

import android.nfc.TagLostException
import android.nfc.tech.IsoDep
import com.ibm.epa.R
import com.ibm.epa.apdu.HexUtil
import com.ibm.epa.card.status.PasswordStatus
import com.ibm.epa.card.status.ResultCode
import com.ibm.epa.card.data.status.PaymentCardStatus
import com.ibm.epa.card.status.VerificationStatus
import com.ibm.epa.proxy.AuthProxy
import com.ibm.epa.proxy.CardInfoProxy
import com.ibm.epa.proxy.LookupProxy
import com.ibm.epa.proxy.SessionProxy
import com.ibm.epa.proxy.StatusProxy
import com.ibm.epa.proxy.TerminalProxy
import com.ibm.epa.client.model.authentication.AuthenticationHandler
import com.ibm.epa.client.model.authentication.SmartCardInteractionStatus
import com.ibm.epa.client.model.error.AuthenticationException
import com.ibm.epa.client.model.error.ClientErrorException
import com.ibm.epa.client.model.error.EpaException
import com.ibm.epa.client.model.error.InternalErrorException
import com.ibm.epa.client.model.error.TransientSGDError
import com.ibm.epa.client.model.error.UserCancelledException
import com.ibm.epa.client.model.error.ValidationException
import com.ibm.epa.client.model.error.smartCard.CardTerminatedException
import com.ibm.epa.client.model.error.smartCard.IncorrectCodeException
import com.ibm.epa.client.model.error.smartCard.InvalidCardException
import com.ibm.epa.client.model.error.smartCard.PINBlockedException
import com.ibm.epa.client.model.error.smartCard.PinMismatchException
import com.ibm.epa.client.model.smartcard.SmartCard
import com.ibm.epa.concurrency.ResettableCountDownTimer
import com.ibm.epa.concurrency.SchedulerProvider
import com.ibm.epa.util.ResourceStringProvider
import com.ibm.epa.auth.AuthenticationWithRelogin
import com.ibm.epa.auth.CardSession
import com.ibm.epa.b.a.hashing.Hasher
import com.ibm.epa.session.SessionData
import com.ibm.epa.auth.wrap.AuthRequestProvider
import com.ibm.epa.auth.wrap.AuthStartProvider
import com.ibm.epa.auth.wrap.BooleanStatusProvider
import com.ibm.epa.auth.wrap.CardDataProvider
import com.ibm.epa.auth.wrap.ChallengeResponseProvider
import com.ibm.epa.auth.wrap.HashedChallengeProvider
import com.ibm.epa.auth.wrap.LogoutProvider
import com.ibm.epa.auth.wrap.PinQualityChecker
import com.ibm.epa.auth.wrap.SignedResponseProvider
import com.ibm.epa.auth.wrap.SubmitResponse
import com.ibm.epa.events.usecase.ParseEventsUseCase
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject

/**
 * Class for authenticating regarding an epa smartCard.
 * The precondition for this is to have an instance of [IsoDep] and an active smart card ready.
 */
class SmartCardAuthenticator @Inject constructor(
    internal val errorReporter: CardSession,
    internal val loginService: ChallengeResponseProvider,
    internal val hashedChallengeProvider: HashedChallengeProvider,
    internal val cardConnector: TerminalProxy,
    internal val tagController: StatusProxy,
    internal val verifier: LookupProxy,
    internal val changePinCommand: AuthProxy,
    internal val unblockCommand: SessionProxy,
    internal val cardInfoReader: CardInfoProxy,
    internal val authenticator: SignedResponseProvider,
    internal val authStore: SubmitResponse,
    internal val unblockAction: CardDataProvider,
    private val pinRequest: AuthStartProvider,
    private val pukRequest: AuthRequestProvider,
    internal val logoutAction: LogoutProvider,
    private val pinQualityChecker: PinQualityChecker,
    internal val loginAction: BooleanStatusProvider,
    internal val parseEventsUseCase: ParseEventsUseCase,
    internal val threading: SchedulerProvider,
    internal val stringResolver: ResourceStringProvider,
    val hashService: Hasher,
    internal val countdownTimer: ResettableCountDownTimer
) : AuthenticationWithRelogin, SmartCard {

    /**
     * Checked for 6 to 8 characters in setNfcConnection and sent to verifier.fetchObject there;
     * handleFailure and resetSession set it back to null.
     */
    var pin: String? = null
    /**
     * Passed to cardConnector.selectFile in setNfcConnection; it must be non-null there, or that
     * call throws ClientErrorException before any card I/O.
     */
    var can: String? = null
    /**
     * Both credentials go to authenticator.provideSignedResponse, together with the card's session
     * data, only when loginAction reports a false status.
     */
    var firstCredential: String? = null
    var secondCredential: String? = null
    /**
     * Completed when startAuthentication's chain succeeds and failed with its error; while it is
     * null, both calls are skipped.
     */
    var loginEmitter: CompletableEmitter? = null
    /**
     * Read when setNfcConnection's chain completes so it can be handed to byteEmitter; reading it
     * before any assignment throws UninitializedPropertyAccessException.
     */
    lateinit var challengeBytes: ByteArray
    /**
     * While true, logIn returns an error Completable instead of starting a second login.
     */
    var loggingIn = false
    override var authenticationHandler: AuthenticationHandler? = null

    /**
     * Set by the Single.create in startAuthentication. setNfcConnection resolves it with
     * challengeBytes or fails it, and cancelNfcConnection fails it with UserCancelledException.
     * While it is null (before startAuthentication or after a reset), all of these calls do
     * nothing.
     */
    var byteEmitter: SingleEmitter<ByteArray>? = null
    /**
     * Listener for the call in progress. setNfcConnection, changePin and unblockPin each replace
     * it, and only the card chains of changePin and unblockPin clear it again, in doFinally.
     */
    private var statusListener: ((SmartCardInteractionStatus) -> Unit)? = null

    override fun checkPinQuality(pin: String): Boolean {
        return pinQualityChecker.isPinQualityOk(pin)
    }

    /**
     * Missing credentials and a bad PIN length are thrown synchronously from this call. Everything
     * after that runs in a chain that this method subscribes itself, so it returns before the card
     * is touched, and the result reaches startAuthentication only through byteEmitter.
     */
    @Throws(ClientErrorException::class)
    override fun setNfcConnection(
        dep: IsoDep,
        statusListener: (status: SmartCardInteractionStatus) -> Unit
    ) {
        // Stops a countdown left running by an earlier TagLostException, then resets the reported
        // progress to 0.0.
        countdownTimer.stopCountdown()
        authenticationHandler?.updateAuthenticationProgress(0.0)
        // The fields are copied to locals so the null check can smart-cast them.
        val localCan = can
        val localPin = pin
        if (localCan == null || localPin == null) {
            throw ClientErrorException(stringResolver.getString(R.string.nfc_card_credentials_not_set))
        } else {
            // Example: a PIN of 5 or 9 characters throws ValidationException here; 6, 7 or 8
            // characters pass.
            if (localPin.length < MIN_PIN_LENGTH || localPin.length > MAX_PIN_LENGTH) {
                throw ValidationException("PIN needs to be 6 to 8 chars ")
            }
        }
        // Stored before the chain starts so the first notifyStatus calls already reach this
        // listener.
        this.statusListener = statusListener
        cardConnector.sendCommand(dep)
            .doOnSubscribe {
                // Stopped again on subscribe, in case a countdown started between the first stop
                // and the subscription.
                countdownTimer.stopCountdown()
            }
            .doOnComplete {
                // The two statuses are sent in this order, and only once the connect command has
                // completed.
                notifyStatus(SmartCardInteractionStatus.STARTED)
                notifyStatus(SmartCardInteractionStatus.COMMUNICATING_WITH_CARD)
            }
            .toSingle(SetNfcStartCallable.instance)
            .flatMap {
                // The Unit from the Callable is ignored; this step reads the card status.
                tagController.fetchStatus()
            }
            .flatMapCompletable {
                // Only ACTIVATED goes on to file selection; TERMINATED and every other status fail
                // with InvalidCardException, each with its own message.
                when (it) {
                    PaymentCardStatus.TERMINATED -> {
                        Completable.error(InvalidCardException(stringResolver.getString(R.string.nfc_card_terminated)))
                    }
                    PaymentCardStatus.ACTIVATED -> {
                        // Uses the can field, already checked for null at the start of the method.
                        cardConnector.selectFile(can)
                    }
                    else -> {
                        Completable.error(InvalidCardException(stringResolver.getString(R.string.nfc_card_invalid)))
                    }
                }
            }.toSingle(SetNfcVerifiedCallable.instance)
            .flatMap { cardInfoReader.readCardInfo() }
            .flatMap { tagProperties ->
                authenticationHandler?.updateAuthenticationProgress(PROGRESS_INITIAL_STEP)
                // blockingGet holds the io thread until loginAction answers. If the answer is
                // true, signing is skipped and a placeholder string moves on; the next step never
                // reads that string.
                if (loginAction.provideStatus().blockingGet()) {
                    Single.just(":D")
                } else {
                    // Otherwise signs with the card's label and data plus both credentials, and
                    // hands the result to ChallengeConsumer, built over this authenticator, before
                    // moving on.
                    authenticator.provideSignedResponse(
                        SessionData(tagProperties.label, tagProperties.data),
                        firstCredential,
                        secondCredential
                    ).doOnSuccess(ChallengeConsumer<ByteArray>(ChallengeHolder(this)))
                }
            }.flatMap {
                // The value from the previous step is ignored; the PIN field is sent for
                // verification.
                verifier.fetchObject(pin)
            }.flatMapCompletable {
                val verifyStatus = "Verify Status: $it"
                // Maps the verification status: OK completes; MEMORY_FAILURE and OBJECT_NOT_FOUND
                // give InvalidCardException; PASSWORD_PROTECTED and PASSWORD_BLOCKED both give
                // PINBlockedException; any other status gives InternalErrorException.
                when {
                    it.state == VerificationStatus.OK -> Completable.complete()
                    listOf(VerificationStatus.MEMORY_FAILURE, VerificationStatus.OBJECT_NOT_FOUND).contains(it.state) -> {
                        Completable.error(InvalidCardException(it.state.toString()))
                    }
                    // This branch expects the card to send a retry counter with this status.
                    // Example: a retryCounter of 2 produces "Wrong PIN, 2 attempts remaining."
                    it.state == VerificationStatus.WRONG_SECRET_WARNING -> Completable.error(
                        IncorrectCodeException(
                            it.retryCounter!!,
                            "Wrong PIN, ${it.retryCounter} attempts remaining."
                        )
                    )
                    it.state == VerificationStatus.PASSWORD_PROTECTED -> Completable.error(
                        PINBlockedException(
                            stringResolver.getString(R.string.nfc_password_blocked)
                        )
                    )
                    it.state == VerificationStatus.PASSWORD_BLOCKED -> Completable.error(
                        PINBlockedException(
                            stringResolver.getString(R.string.nfc_password_blocked)
                        )
                    )
                    else -> Completable.error(InternalErrorException(it.state.toString()))
                }
            }
            .subscribeOn(threading.io())
            .observeOn(threading.mainThread())
            .doOnComplete {
                // Hands the challenge to the Single waiting in startAuthentication; this runs on
                // the main thread because of the observeOn above.
                byteEmitter?.onSuccess(challengeBytes)
            }
            .doOnError {
                // A lost tag is treated as recoverable: the countdown restarts and the user is
                // asked to reposition the card. byteEmitter is left pending, so a later
                // setNfcConnection can still resolve it.
                if (it is TagLostException) {
                    countdownTimer.startCountdown()
                    notifyStatus(SmartCardInteractionStatus.REPOSITION_CARD)
                } else {
                    // Any other error fails the Single in startAuthentication, which then fails
                    // loginEmitter.
                    byteEmitter?.onError(it)
                }
            }
            .subscribeBy(onError = IgnoreNfcErrorHandler.instance)
    }

    /**
     * Returns an error at once while loggingIn is true. Otherwise it reads the login status and
     * lets LoginFunction choose between completing and running the UI login.
     */
    override fun logIn(): Completable {
        if (loggingIn) {
            return Completable.error(ClientErrorException("Attempted login when another login process is running."))
        }

        return loginAction.provideStatus().flatMapCompletable(LoginFunction(this))
    }

    override fun changePin(
        dep: IsoDep,
        cardAccessNumber: String,
        pin: String,
        newPin: String,
        confirmNewPin: String,
        statusListener: (status: SmartCardInteractionStatus) -> Unit
    ): Completable {
        // The listener is stored even when a check below fails. In that case it stays in place
        // until the next call replaces it, because only the card chain's doFinally clears it.
        this.statusListener = statusListener
        // Checks run in a fixed order: confirmation match, quality, new PIN length, then old PIN
        // and CAN. Each failure is returned as an error Completable, unlike setNfcConnection,
        // which throws.
        if (newPin != confirmNewPin) {
            return Completable.error(PinMismatchException("Confirmation PIN must match the entered PIN."))
        }

        if (!pinQualityChecker.isPinQualityOk(newPin)) {
            return Completable.error(ValidationException("New PIN is not of sufficient quality"))
        }

        // Example: a 9-digit new PIN that passes the quality check still fails here.
        if (newPin.length > MAX_PIN_LENGTH) {
            return Completable.error(ValidationException("PIN must have at most 8 digits"))
        }

        // Example: an old PIN of 5 characters, or a CAN of 5 or 7 characters, fails; the old PIN
        // must have 6 to 8 characters and the CAN exactly 6.
        if (pin.length < MIN_PIN_LENGTH || pin.length > MAX_PIN_LENGTH || cardAccessNumber.length != 6) {
            return Completable.error(
                ValidationException("PIN needs to contain 6 to 8 digits and CAN 6")
            )
        }

        // Nothing reaches the card until the returned Completable is subscribed.
        return cardConnector.sendCommand(dep)
            .doOnSubscribe {
                countdownTimer.stopCountdown()
            }
            .doOnComplete {
                notifyStatus(SmartCardInteractionStatus.STARTED)
                notifyStatus(SmartCardInteractionStatus.COMMUNICATING_WITH_CARD)
            }
            .toSingle(ChangePinStartCallable.instance)
            .flatMap {
                tagController.fetchStatus()
            }
            .flatMapCompletable {
                when (it) {
                    PaymentCardStatus.TERMINATED -> {
                        Completable.error(InvalidCardException(stringResolver.getString(R.string.nfc_card_terminated)))
                    }
                    PaymentCardStatus.ACTIVATED -> {
                        // Uses the cardAccessNumber argument, not the can field.
                        cardConnector.selectFile(cardAccessNumber)
                    }
                    else -> {
                        Completable.error(InvalidCardException(stringResolver.getString(R.string.nfc_card_invalid)))
                    }
                }
            }.toSingle(ChangePinVerifiedCallable.instance)
            .flatMap {
                // Sends the old and new PIN in one command; the card's result code decides the
                // outcome below.
                changePinCommand.authenticate(pin, newPin)
            }
            .flatMapCompletable {
                // Switches on ResultCode. FINISHED is reported only on OK, just before completing,
                // and a retryCounter of 3 gives "Wrong PIN, 3 attempts remaining".
                when (it.state) {
                    ResultCode.MEMORY_FAILURE -> Completable.error(InvalidCardException(it.toString()))
                    ResultCode.OBJECT_NOT_FOUND -> Completable.error(
                        InvalidCardException(it.toString())
                    )
                    ResultCode.PASSWORD_BLOCKED -> Completable.error(
                        PINBlockedException(
                            stringResolver.getString(R.string.nfc_password_blocked)
                        )
                    )
                    ResultCode.PASSWORD_PROTECTED -> Completable.error(
                        PINBlockedException(
                            stringResolver.getString(R.string.nfc_password_blocked)
                        )
                    )
                    ResultCode.WRONG_SECRET_WARNING -> Completable.error(
                        IncorrectCodeException(
                            it.retryCounter!!,
                            "Wrong PIN, ${it.retryCounter} attempts remaining"
                        )
                    )
                    ResultCode.OK -> {
                        notifyStatus(SmartCardInteractionStatus.FINISHED)
                        Completable.complete()
                    }
                    else -> Completable.error(InternalErrorException(it.toString()))
                }
            }
            .doOnError {
                // Unlike setNfcConnection, a lost tag here only reports REPOSITION_CARD: no
                // countdown starts, and the error still reaches the subscriber.
                if (it is TagLostException) {
                    notifyStatus(SmartCardInteractionStatus.REPOSITION_CARD)
                }
            }
            .doFinally {
                // Runs on success, error and dispose, so the listener never outlives this call.
                this.statusListener = null
            }
    }

    override fun unblockPin(
        dep: IsoDep,
        cardAccessNumber: String,
        puk: String,
        newPin: String,
        confirmNewPin: String,
        statusListener: (status: SmartCardInteractionStatus) -> Unit
    ): Completable {
        // As in changePin, the listener stays set if a check below returns early.
        this.statusListener = statusListener
        if (newPin != confirmNewPin) {
            return Completable.error(PinMismatchException("Confirmation PIN must match the entered PIN."))
        }

        if (!pinQualityChecker.isPinQualityOk(newPin)) {
            return Completable.error(ValidationException("New PIN is not of sufficient quality"))
        }

        if (newPin.length > MAX_PIN_LENGTH) {
            return Completable.error(ValidationException("PIN must have at most 8 digits"))
        }

        // Example: a PUK of 3 or 13 digits fails; lengths 4 through 12 pass.
        if (puk.length < 4 || puk.length > 12) {
            return Completable.error(ValidationException("PUK must have 4 to 12 digits"))
        }

        if (cardAccessNumber.length != 6) {
            return Completable.error(ValidationException("CAN needs to contain 6 digits"))
        }

        return cardConnector.sendCommand(dep)
            .doOnSubscribe {
                countdownTimer.stopCountdown()
            }
            .doOnComplete {
                notifyStatus(SmartCardInteractionStatus.STARTED)
                notifyStatus(SmartCardInteractionStatus.COMMUNICATING_WITH_CARD)
            }
            .toSingle(UnblockPinStartCallable.instance)
            .flatMap {
                tagController.fetchStatus()
            }.flatMapCompletable {
                when (it) {
                    PaymentCardStatus.TERMINATED -> {
                        Completable.error(InvalidCardException(stringResolver.getString(R.string.nfc_card_terminated)))
                    }
                    PaymentCardStatus.ACTIVATED -> {
                        // The CAN was checked for exactly 6 characters before the chain was built.
                        cardConnector.selectFile(cardAccessNumber)
                    }
                    else -> {
                        Completable.error(InvalidCardException(stringResolver.getString(R.string.nfc_card_invalid)))
                    }
                }
            }.toSingle(UnblockPinVerifiedCallable.instance)
            .flatMap {
                // Sends the PUK and the new PIN together in one command.
                unblockCommand.checkPassword(puk, newPin)
            }
            .flatMapCompletable {
                // Unlike setNfcConnection and changePin, PASSWORD_BLOCKED here maps to
                // CardTerminatedException. There is no PASSWORD_PROTECTED case, so that status
                // falls through to InternalErrorException.
                when {
                    it.state == PasswordStatus.OK -> {
                        notifyStatus(SmartCardInteractionStatus.FINISHED)
                        Completable.complete()
                    }
                    listOf(PasswordStatus.MEMORY_FAILURE, PasswordStatus.OBJECT_NOT_FOUND).contains(it.state) -> Completable.error(
                        InvalidCardException(it.state.toString())
                    )
                    // Example: a retryCounter of 1 produces "Wrong PUK, 1 attempts remaining".
                    it.state == PasswordStatus.WRONG_SECRET_WARNING -> Completable.error(
                        IncorrectCodeException(it.retryCounter!!, "Wrong PUK, ${it.retryCounter} attempts remaining")
                    )
                    it.state == PasswordStatus.PASSWORD_BLOCKED -> Completable.error(
                        CardTerminatedException("Card has been terminated - ${it.state}")
                    )
                    else -> Completable.error(InternalErrorException(it.state.toString()))
                }
            }
            .doOnError {
                // A lost tag only reports REPOSITION_CARD; the error is still passed to the
                // subscriber.
                if (it is TagLostException) {
                    notifyStatus(SmartCardInteractionStatus.REPOSITION_CARD)
                }
            }
            .doFinally {
                this.statusListener = null
            }
    }

    override fun logInAfterError(error: Throwable): Completable {
        // fromCallable delays the report until subscription. An AuthenticationException sends its
        // debug description as an authentication-error logout; any other error sends its message
        // as an internal-error logout. A null text becomes an empty string.
        return Completable.fromCallable {
            if (error is AuthenticationException) {
                errorReporter.logOutWithReasonAuthenticationError(error.debugDescription ?: "")
            } else {
                errorReporter.logOutWithReasonInternalError(error.message ?: "")
            }
        }
    }

    override fun cancelNfcConnection() {
        // Fails the Single waiting in startAuthentication, which in turn fails loginEmitter; does
        // nothing while byteEmitter is null.
        byteEmitter?.onError(UserCancelledException())
    }

    override fun logOut(): Completable {
        return logoutAction.logoutSession()
    }

    companion object {
        private const val MIN_PIN_LENGTH = 6
        private const val MAX_PIN_LENGTH = 8
        /**
         * Progress is reported as 0.0 at connect, 0.2 once card info is read, 0.5 when a PIN or
         * credential request starts, and 1.0 in handleFailure and resetSession.
         */
        private const val PROGRESS_INITIAL_STEP = 0.2
        private const val PROGRESS_REDIRECT_UI = 0.5
        private const val PROGRESS_DONE = 1.0

        @JvmStatic
        fun getAuthStore(owner: SmartCardAuthenticator) = owner.authStore

        @JvmStatic
        fun getChallengeSource(owner: SmartCardAuthenticator) = owner.unblockAction

        @JvmStatic
        fun getChallengeResponder(owner: SmartCardAuthenticator) = owner.hashedChallengeProvider

        @JvmStatic
        fun getParseEventsUseCase(owner: SmartCardAuthenticator) = owner.parseEventsUseCase

        @JvmStatic
        fun getThreading(owner: SmartCardAuthenticator) = owner.threading

        @JvmStatic
        fun getStringResolver(owner: SmartCardAuthenticator) = owner.stringResolver
    }

    /**
     * Steps of the login chain in startAuthentication and setNfcConnection; each hands its
     * function objects the authenticator they work on.
     */
    class ChallengeHolder(@JvmField val owner: SmartCardAuthenticator)

    class FirstStepFlow(@JvmField val owner: SmartCardAuthenticator)

    class SignFlow(@JvmField val owner: SmartCardAuthenticator)

    class ChallengeFlow(@JvmField val owner: SmartCardAuthenticator)

    class SubmitFlow(@JvmField val owner: SmartCardAuthenticator)

    /**
     * The chain is subscribed at once. Single.create stores its emitter in byteEmitter and then
     * waits, so nothing below runs until setNfcConnection emits the challenge or an error or a
     * cancel fails it. After that, each stage switches between the main thread for UI-side steps
     * and io for hashing and network calls.
     */
    fun startAuthentication() {
        Single.create<ByteArray> { emitter ->
            byteEmitter = emitter
        }.observeOn(threading.mainThread())
            .flatMap { Single.fromCallable(ProgressBytesCallable40<ByteArray>(FirstStepFlow(this), it)) }
            .observeOn(threading.io())
            .flatMap {
                // Hashes the value from FirstStepFlow's callable and runs it through SignFlow's
                // CardDataMapper. toSingle swaps the completion for UnitCallable's value so the
                // next flatMap can follow.
                hashService.hash(it, "hashed auth challenge")
                    .flatMapCompletable(CardDataMapper<ByteArray, Completable>(SignFlow(this)))
                    .toSingle(UnitCallable.INSTANCE)
            }.flatMap {
                // Starts from an empty string and passes it through four ChallengeFlow mappers on
                // alternating threads. retry(4, TransientErrorPredicate) resubscribes this inner
                // block, starting again from Single.just, up to 4 more times when the predicate
                // accepts the error; other errors, or a fifth failure, go to doOnError.
                Single.just("")
                    .flatMap(CardStatusMapper<String, Single<ByteArray>>(ChallengeFlow(this)))
                    .subscribeOn(threading.mainThread())
                    .observeOn(threading.io())
                    .flatMap(HashFunction<ByteArray, Single<ByteArray>>(ChallengeFlow(this)))
                    .observeOn(threading.mainThread())
                    .flatMap(ChallengeSingleMapper<ByteArray, Single<ByteArray>>(ChallengeFlow(this)))
                    .observeOn(threading.io())
                    .flatMap(HashChallengeMapper<ByteArray, Single<ByteArray>>(ChallengeFlow(this)))
                    .retry(4, TransientErrorPredicate.INSTANCE)
            }
            .observeOn(threading.mainThread())
            .flatMap { Single.fromCallable(ProgressBytesCallable<ByteArray>(SubmitFlow(this), it)) }
            .observeOn(threading.io())
            .flatMap {
                // Hashes the bytes produced by SubmitFlow's callable before they are sent as the
                // challenge response.
                hashService.hash(it, "hashed VAU challenge")
            }.flatMap {
                val helper = HexUtil()
                helper.bytesToHex(it, false)
                // Sends the hashed bytes; the returned value is what the next step parses for
                // events.
                loginService.provideChallengeResponse(it)
            }.map {
                // An empty response skips event parsing; the map yields Unit either way, and
                // doOnSuccess then completes loginEmitter.
                if (it.isNotEmpty()) {
                    authenticationHandler?.handleLoginNotifications(parseEventsUseCase.parseEvents(it), it)
                }
            }
            .observeOn(threading.mainThread())
            .doOnSuccess { loginEmitter?.onComplete() }
            .doOnError {
                // A TransientSGDError is wrapped as InternalErrorException before reaching
                // loginEmitter; all other errors pass through unchanged. The countdown is stopped
                // on any failure.
                loginEmitter?.onError(if (it is TransientSGDError) InternalErrorException(it.localizedMessage) else it)
                countdownTimer.stopCountdown()
                val data = "Authentication Error: ${it.message} class: ${it.javaClass.name} \n\n$it## "
            }
            .subscribeBy(onError = IgnoreErrorHandler.instance)
    }

    fun handleFailure(error: Throwable) {
        // Clearing pin, can and byteEmitter means a later setNfcConnection throws
        // ClientErrorException until the PIN and CAN are set again, and a pending challenge is no
        // longer delivered.
        pin = null
        can = null
        byteEmitter = null
        authenticationHandler?.updateAuthenticationProgress(PROGRESS_DONE)
        notifyStatus(SmartCardInteractionStatus.FINISHED)
        // An EpaException is passed to the UI as it is; anything else is wrapped in
        // InternalErrorException with its localized message.
        authenticationHandler?.hideAuthenticationUI(
            if (error is EpaException) {
                error
            } else {
                InternalErrorException(error.localizedMessage)
            }
        )
    }

    fun requestPinAuthentication(
        pin: String,
        count: Int,
        resetUrl: String,
        loginUrl: String,
        seedChallenge: String,
        resetPinSeed: String
    ): Single<String> {
        // Reports 0.5 progress, then hands all arguments unchanged to pinRequest.
        authenticationHandler?.updateAuthenticationProgress(PROGRESS_REDIRECT_UI)
        return pinRequest.startAuthentication(
            pin,
            count,
            resetUrl,
            loginUrl,
            seedChallenge,
            resetPinSeed
        )
    }

    fun requestCredentialAuthentication(
        credential: String,
        loginUrl: String,
        resetUrl: String,
        seedChallenge: String,
        resetPinSeed: String
    ): Single<String> {
        authenticationHandler?.updateAuthenticationProgress(PROGRESS_REDIRECT_UI)
        // Same as requestPinAuthentication, but goes to pukRequest with one credential and no
        // count.
        return pukRequest.requestAuthentication(credential, loginUrl, resetUrl, seedChallenge, resetPinSeed)
    }

    /**
     * Clears the same state as handleFailure, but hides the UI without passing an error.
     */
    fun resetSession() {
        pin = null
        can = null
        byteEmitter = null
        authenticationHandler?.updateAuthenticationProgress(PROGRESS_DONE)
        notifyStatus(SmartCardInteractionStatus.FINISHED)
        authenticationHandler?.hideAuthenticationUI()
    }

    internal fun notifyStatus(status: SmartCardInteractionStatus) {
        // The handler is told first, then the current call's listener; either may be null and is
        // then skipped.
        authenticationHandler?.updateSmartCardInteractionStatus(status)
        statusListener?.invoke(status)
    }
}
