/*
 * Dagger factory that assembles the smart-card authenticator and serves it as
 * AuthenticationWithRelogin. On the first get it wraps the card authentication API in nine request
 * and response helpers and wraps the NFC card channel in six proxies. It passes these, with the
 * hook, scheduler, strings, hasher, event parser and timer, to SmartCardAuthenticator. It then
 * resets the card session and caches the result on the AppModule, which later calls return.
 */
package com.ibm.epa.b.a.di;

import com.ibm.epa.proxy.AuthProxy;
import com.ibm.epa.proxy.CardInfoProxy;
import com.ibm.epa.proxy.LookupProxy;
import com.ibm.epa.proxy.SessionProxy;
import com.ibm.epa.proxy.StatusProxy;
import com.ibm.epa.proxy.TerminalProxy;
import com.ibm.epa.concurrency.ResettableCountDownTimer;
import com.ibm.epa.concurrency.SchedulerProvider;
import com.ibm.epa.util.ResourceStringProvider;
import com.ibm.epa.auth.AuthenticationWithRelogin;
import com.ibm.epa.auth.NfcCardChannel;
import com.ibm.epa.b.a.hashing.Hasher;
import com.ibm.epa.auth.impl.CardAuthenticationApi;
import com.ibm.epa.auth.impl.SmartCardAuthenticator;
import com.ibm.epa.auth.wrap.AuthRequestProvider;
import com.ibm.epa.auth.wrap.AuthStartProvider;
import com.ibm.epa.auth.wrap.BooleanStatusProvider;
import com.ibm.epa.auth.wrap.CardDataProvider;
import com.ibm.epa.auth.wrap.ChallengeResponseProvider;
import com.ibm.epa.auth.wrap.HashedChallengeProvider;
import com.ibm.epa.auth.wrap.LogoutProvider;
import com.ibm.epa.auth.wrap.PinQualityChecker;
import com.ibm.epa.auth.wrap.SignedResponseProvider;
import com.ibm.epa.auth.wrap.SubmitResponse;
import com.ibm.epa.events.usecase.ParseEventsUseCase;
import com.ibm.epa.nativeC.NativeHook;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideMainServiceFactory implements Factory<AuthenticationWithRelogin> {
  /**
   * Holds the cached authenticator in its public service field, so the cache lives as long as this
   * AppModule and is seen by any other factory or component built with it.
   */
  private final AppModule module;

  private final Provider<NativeHook> nativeHookProvider;

  private final Provider<CardAuthenticationApi> cardAuthProvider;

  private final Provider<SubmitResponse> submitResponseProvider;

  private final Provider<NfcCardChannel> cardChannelProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<ResourceStringProvider> resourceStringProvider;

  private final Provider<Hasher> hasherProvider;

  private final Provider<ParseEventsUseCase> parseEventsProvider;

  private final Provider<ResettableCountDownTimer> countdownTimerProvider;

  public ProvideMainServiceFactory(AppModule module, Provider<NativeHook> nativeHookProvider,
      Provider<CardAuthenticationApi> cardAuthProvider, Provider<SubmitResponse> submitResponseProvider,
      Provider<NfcCardChannel> cardChannelProvider, Provider<SchedulerProvider> schedulerProvider,
      Provider<ResourceStringProvider> resourceStringProvider, Provider<Hasher> hasherProvider,
      Provider<ParseEventsUseCase> parseEventsProvider,
      Provider<ResettableCountDownTimer> countdownTimerProvider) {
    this.module = module;
    this.nativeHookProvider = nativeHookProvider;
    this.cardAuthProvider = cardAuthProvider;
    this.submitResponseProvider = submitResponseProvider;
    this.cardChannelProvider = cardChannelProvider;
    this.schedulerProvider = schedulerProvider;
    this.resourceStringProvider = resourceStringProvider;
    this.hasherProvider = hasherProvider;
    this.parseEventsProvider = parseEventsProvider;
    this.countdownTimerProvider = countdownTimerProvider;
  }

  /**
   * All nine providers are called on every invocation, even once the service is cached, so
   * unscoped factories still create objects that go unused.
   */
  @Override
  public AuthenticationWithRelogin get() {
    NativeHook hook = nativeHookProvider.get();
    CardAuthenticationApi cardAuth = cardAuthProvider.get();
    SubmitResponse submitResponse = submitResponseProvider.get();
    NfcCardChannel cardChannel = cardChannelProvider.get();
    SchedulerProvider scheduler = schedulerProvider.get();
    ResourceStringProvider resourceStrings = resourceStringProvider.get();
    Hasher hasher = hasherProvider.get();
    ParseEventsUseCase parseEvents = parseEventsProvider.get();
    ResettableCountDownTimer countdownTimer = countdownTimerProvider.get();
    // The authenticator is built once and kept on the module.
    if (module.service == null) {
      // The nine helpers below all wrap the same cardAuth, which also backs submitResponse when
      // cardAuthProvider is scoped as in DaggerAppComponent.
      SignedResponseProvider signedResponse = new SignedResponseProvider(cardAuth);
      AuthStartProvider authStart = new AuthStartProvider(cardAuth);
      // The six proxies share the one NfcCardChannel fetched for this call.
      LookupProxy lookupProxy = new LookupProxy(cardChannel);
      SessionProxy sessionProxy = new SessionProxy(cardChannel);
      TerminalProxy terminalProxy = new TerminalProxy(cardChannel);
      AuthProxy authProxy = new AuthProxy(cardChannel);
      StatusProxy statusProxy = new StatusProxy(cardChannel);
      CardInfoProxy cardInfoProxy = new CardInfoProxy(cardChannel);
      BooleanStatusProvider booleanStatus = new BooleanStatusProvider(cardAuth);
      CardDataProvider cardData = new CardDataProvider(cardAuth);
      HashedChallengeProvider hashedChallenge = new HashedChallengeProvider(cardAuth);
      LogoutProvider logout = new LogoutProvider(cardAuth);
      PinQualityChecker pinQuality = new PinQualityChecker(cardAuth);
      AuthRequestProvider authRequest = new AuthRequestProvider(cardAuth);
      ChallengeResponseProvider challengeResponse = new ChallengeResponseProvider(cardAuth);
      // Arguments are positional, so any change to the SmartCardAuthenticator constructor needs
      // this list kept in the same order.
      SmartCardAuthenticator authenticator = new SmartCardAuthenticator(hook, challengeResponse, hashedChallenge,
          terminalProxy, statusProxy, lookupProxy, authProxy, sessionProxy, cardInfoProxy, signedResponse,
          submitResponse, cardData, authStart, authRequest, logout, pinQuality, booleanStatus,
          parseEvents, scheduler, resourceStrings, hasher, countdownTimer);
      // The session is reset after the authenticator is built and before it is stored, so callers
      // only ever receive it after resetSession has run.
      cardAuth.resetSession();
      // The null check and this store are not locked; the DoubleCheck wrapper in
      // DaggerAppComponent serializes first use, and direct concurrent calls to get could each
      // build an authenticator.
      module.service = authenticator;
    }
    // Later calls skip the build and return the instance stored on the module.
    return Preconditions.checkNotNull(module.service, "Cannot return null from a non-@Nullable @Provides method");
  }
}
