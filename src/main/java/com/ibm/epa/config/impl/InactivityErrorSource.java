package com.ibm.epa.config.impl;

import com.ibm.epa.client.model.error.InactivityException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

final class InactivityErrorSource<T>
implements ObservableSource<Double> {

    public static final InactivityErrorSource INSTANCE = new InactivityErrorSource();


    /**
     * <p>Signals an {@link InactivityException} to the observer; used as the fallback
     * when entropy collection times out.</p>
     *
     * @param observer the subscribing observer
     *
     * @see io.reactivex.ObservableSource#subscribe(Observer)
     */
    @Override
    public final void subscribe(Observer<? super Double> observer) {
        // A new InactivityException is built for each subscription, so the shared INSTANCE never
        // gives two subscribers the same exception object.
        Observable.<Double>error(new InactivityException()).subscribe(observer);
    }
}
