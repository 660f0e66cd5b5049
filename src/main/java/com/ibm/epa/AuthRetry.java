/*
 * Wraps a Completable or Single so that an AuthenticationException causes one log-out and log-in
 * cycle followed by one resubscription, and calls a relogin hook if authentication still fails.
 * Both methods build the same chain. retry(1, predicate) consults the predicate on the first
 * error, subscribeOn moves subscription to the computation scheduler, and doOnError sees whatever
 * error finally reaches the subscriber.
 */
package com.ibm.epa;

import com.ibm.epa.client.model.error.AuthenticationException;
import com.ibm.epa.concurrency.SchedulerProvider;
import com.ibm.epa.auth.AuthenticationWithRelogin;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

public final class AuthRetry {

    /**
     * Maps a given completable that is retried on an [AuthenticationException].
     */
    public static final Completable retryCompletable(final Completable completable, final AuthenticationWithRelogin
            authentication, final SchedulerProvider schedulers) {
        // Example: the first run fails with AuthenticationException, so the predicate logs out and
        // back in and returns true, and the source is resubscribed. If the second run also fails,
        // the single retry is used up. The error then passes down without calling the predicate,
        // and doOnError calls logInAfterError.
        return
                completable
                        // retry once upon authentication error
                        .retry(1, new Predicate<Throwable>() {
                            public final boolean test(Throwable e) {
                                final boolean authFailed = e instanceof AuthenticationException;
                                if (authFailed) {
                                    // Log-out completes before log-in starts. Both calls block the
                                    // thread that delivers the error until they finish.
                                    authentication.logOut().blockingAwait();
                                    authentication.logIn().blockingAwait();
                                }
                                // Any other error returns false, so it goes straight to the
                                // subscriber with no retry.
                                return authFailed;
                            }
                        })
                        .subscribeOn(schedulers.computation())
                        .doOnError(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) {
                                // Errors that are not authentication errors reach the subscriber
                                // without triggering logInAfterError.
                                if (e instanceof AuthenticationException) {
                                    authentication.logInAfterError(e).blockingAwait();
                                }
                            }
                        });
    }

    /**
     * Authentication errors are retried once.
     * @param authentication the authentication client
     * @return a retrying wrapper
     */
    public static final <T> Single<T> retrySingle(final Single<T> single, final AuthenticationWithRelogin
            authentication, final SchedulerProvider schedulers) {
        // Same chain as retryCompletable, applied to a Single, so a success after the retry still
        // emits one value.
        return
                single
                        // retry once upon authentication error
                        .retry(1, new Predicate<Throwable>() {
                            public final boolean test(Throwable e) {
                                final boolean authFailed = e instanceof AuthenticationException;
                                if (authFailed) {
                                    authentication.logOut().blockingAwait();
                                    authentication.logIn().blockingAwait();
                                }
                                return authFailed;
                            }
                        })
                        .subscribeOn(schedulers.computation())
                        .doOnError(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) {
                                if (e instanceof AuthenticationException) {
                                    authentication.logInAfterError(e).blockingAwait();
                                }
                            }
                        });
    }
}
