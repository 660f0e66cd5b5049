/*
 * Implements Configuration by routing each setting read or write through one of many injected
 * single-purpose delegates, and adds three reactive operations: entropy collection, full reset and
 * per-record reset. The constructor stores all dependencies and then writes a device name built
 * from the build brand and model, so a default name exists once the object is created.
 * collectEntropy registers the subscriber as the sensor controller's emitter before acting on the
 * sensor. Both reset paths first read the status provider and refuse with a ClientErrorException
 * while it reports true. Static accessors expose some private dependencies for use inside this
 * class and by ResetAction.
 */
package com.ibm.epa.config.impl;

import android.Manifest;
import android.content.Context;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.ibm.epa.client.model.configuration.Configuration;
import com.ibm.epa.client.model.configuration.UserConfiguration;
import com.ibm.epa.client.model.configuration.entropy.EntropySource;
import com.ibm.epa.client.model.error.ClientErrorException;
import com.ibm.epa.client.model.error.EpaException;
import com.ibm.epa.auth.wrap.BooleanStatusProvider;
import com.ibm.epa.auth.wrap.SessionResetProvider;
import com.ibm.epa.command.BytesDelegate;
import com.ibm.epa.command.BytesSaveDelegate;
import com.ibm.epa.command.DeviceNameDelegate;
import com.ibm.epa.command.DeviceNameSetterDelegate;
import com.ibm.epa.command.EnabledDelegate;
import com.ibm.epa.command.FlagSaveDelegate;
import com.ibm.epa.command.FqdnDelegate;
import com.ibm.epa.command.FqdnSetterDelegate;
import com.ibm.epa.command.HeaderDelegate;
import com.ibm.epa.command.LabelDelegate;
import com.ibm.epa.command.NameDelegate;
import com.ibm.epa.command.NumberDelegate;
import com.ibm.epa.command.PortDelegate;
import com.ibm.epa.command.PortSetterDelegate;
import com.ibm.epa.command.PropertyDelegate;
import com.ibm.epa.command.RecordIdDelegate;
import com.ibm.epa.command.ResetDelegate;
import com.ibm.epa.command.SetFlagDelegate;
import com.ibm.epa.command.SettingDelegate;
import com.ibm.epa.command.SettingFlagDelegate;
import com.ibm.epa.command.SettingSaveDelegate;
import com.ibm.epa.command.ToggleSaveDelegate;
import com.ibm.epa.command.ValueDelegate;
import com.ibm.epa.sensor.stream.SensorController;
import com.ibm.epa.internal.authentication.secure.EncryptedPreferencesFactory;
import com.ibm.epa.concurrency.SchedulerProvider;
import com.ibm.epa.concurrency.json.JsonConverter;
import com.ibm.epa.util.ResourceStringProvider;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import kotlin.Unit;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

public final class DefaultConfiguration implements Configuration {

    private final FqdnDelegate gatewayStore;
    private final PortDelegate portStore;
    /**
     * This field, headerStore through settingStore, setFlagStore, and flagSaveStore through
     * labelStore are never called here. They are only forwarded, with jsonConverter, to each
     * UserConfigurationImpl built by the getUserConfiguration overloads.
     */
    private final PropertyDelegate fileStore;
    private final HeaderDelegate headerStore;
    private final BytesDelegate bytesStore;
    private final BytesSaveDelegate bytesSaveStore;
    private final ValueDelegate valueStore;
    private final NumberDelegate numberStore;
    private final SettingFlagDelegate settingFlagStore;
    private final SettingDelegate settingStore;
    /**
     * Read only by the no-argument getUserConfiguration, to decide whether a current record
     * exists.
     */
    private final RecordIdDelegate recordIdStore;
    private final SetFlagDelegate setFlagStore;
    /**
     * Sole source of getHasEntropy; collectEntropy neither reads nor changes it.
     */
    private final EnabledDelegate enabledStore;
    private final FqdnSetterDelegate fqdnSetter;
    private final PortSetterDelegate portSetter;
    private final DeviceNameDelegate deviceNameStore;
    private final DeviceNameSetterDelegate deviceNameSetter;
    private final FlagSaveDelegate flagSaveStore;
    private final SettingSaveDelegate settingSaveStore;
    private final ToggleSaveDelegate toggleSaveStore;
    private final NameDelegate nameStore;
    private final LabelDelegate labelStore;
    /**
     * Exposed through getSettingsStore; ResetAction calls resetSession on it after clearing the
     * encrypted preferences.
     */
    private final SessionResetProvider sessionResetProvider;
    /**
     * Its provideStatus value gates both reset operations: true makes them fail, false lets them
     * run.
     */
    private final BooleanStatusProvider statusProvider;
    /**
     * Reached through getDeviceStore from resetUserConfiguration's mapping function, which calls
     * resetConfig with the given record id.
     */
    private final ResetDelegate resetStore;
    /**
     * Supplies the computation scheduler that collectEntropy subscribes on.
     */
    private final SchedulerProvider schedulers;
    /**
     * Each collectEntropy subscription passes its emitter to this controller through setEmitter,
     * then starts or stops it depending on the source.
     */
    private final SensorController sensorController;
    private final ResourceStringProvider resourceStrings;
    private final JsonConverter jsonConverter;
    private final EncryptedPreferencesFactory encryptedPreferencesFactory;
    private final Context context;

    /**
     * authStore is the only argument stored under a different name, encryptedPreferencesFactory.
     */
    @Inject
    public DefaultConfiguration(FqdnDelegate gatewayStore,
                                PortDelegate portStore,
                                PropertyDelegate fileStore,
                                HeaderDelegate headerStore,
                                BytesDelegate bytesStore,
                                BytesSaveDelegate bytesSaveStore,
                                ValueDelegate valueStore,
                                NumberDelegate numberStore,
                                SettingFlagDelegate settingFlagStore,
                                SettingDelegate settingStore,
                                RecordIdDelegate recordIdStore,
                                SetFlagDelegate setFlagStore,
                                EnabledDelegate enabledStore,
                                FqdnSetterDelegate fqdnSetter,
                                PortSetterDelegate portSetter,
                                DeviceNameDelegate deviceNameStore,
                                DeviceNameSetterDelegate deviceNameSetter,
                                FlagSaveDelegate flagSaveStore,
                                SettingSaveDelegate settingSaveStore,
                                ToggleSaveDelegate toggleSaveStore,
                                NameDelegate nameStore,
                                LabelDelegate labelStore,
                                SessionResetProvider sessionResetProvider,
                                BooleanStatusProvider statusProvider,
                                ResetDelegate resetStore,
                                SchedulerProvider schedulers,
                                SensorController sensorController,
                                ResourceStringProvider resourceStrings,
                                JsonConverter jsonConverter,
                                EncryptedPreferencesFactory authStore,
                                Context context) {
        this.gatewayStore = gatewayStore;
        this.portStore = portStore;
        this.fileStore = fileStore;
        this.headerStore = headerStore;
        this.bytesStore = bytesStore;
        this.bytesSaveStore = bytesSaveStore;
        this.valueStore = valueStore;
        this.numberStore = numberStore;
        this.settingFlagStore = settingFlagStore;
        this.settingStore = settingStore;
        this.recordIdStore = recordIdStore;
        this.setFlagStore = setFlagStore;
        this.enabledStore = enabledStore;
        this.fqdnSetter = fqdnSetter;
        this.portSetter = portSetter;
        this.deviceNameStore = deviceNameStore;
        this.deviceNameSetter = deviceNameSetter;
        this.flagSaveStore = flagSaveStore;
        this.settingSaveStore = settingSaveStore;
        this.toggleSaveStore = toggleSaveStore;
        this.nameStore = nameStore;
        this.labelStore = labelStore;
        this.sessionResetProvider = sessionResetProvider;
        this.statusProvider = statusProvider;
        this.resetStore = resetStore;
        this.schedulers = schedulers;
        this.sensorController = sensorController;
        this.resourceStrings = resourceStrings;
        this.jsonConverter = jsonConverter;
        this.encryptedPreferencesFactory = authStore;
        this.context = context;

        // Runs after every field is assigned, because setDefaultDeviceName goes through
        // deviceNameSetter. For brand B and model M the stored name is "B M", and ResetAction
        // restores this same string.
        String model = Build.BRAND + " " + Build.MODEL;
        setDefaultDeviceName(model);
    }


    // accessors used by the helper classes of this package
    public static final Context getContext(DefaultConfiguration config) {
        return config.context;
    }


    /**
     * Gives ResetAction the factory whose encrypted preferences it clears.
     */
    public static final EncryptedPreferencesFactory getAuthStore(DefaultConfiguration config) {
        return config.encryptedPreferencesFactory;
    }


    public static final SensorController getEntropyStore(DefaultConfiguration config) {
        return config.sensorController;
    }


    /**
     * ResetAction calls resetSession on the returned provider once the preferences are cleared.
     */
    public static final SessionResetProvider getSettingsStore(DefaultConfiguration config) {
        return config.sessionResetProvider;
    }


    public static final ResetDelegate getDeviceStore(DefaultConfiguration config) {
        return config.resetStore;
    }


    public static final ResourceStringProvider getResourceStore(DefaultConfiguration config) {
        return config.resourceStrings;
    }

    //region Implementation of Configuration

    @Override
    public void setAccessGatewayFqdn(String fqdn) {
        fqdnSetter.setFqdn(fqdn);
    }


    /**
     * @inheritDoc
     */
    @Override
    public void setAccessGatewayPort(int port) {
        portSetter.setPort(port);
    }


    @Override
    public void setDefaultDeviceName(String deviceName) {
        // Called by the constructor and by ResetAction as well as by clients; it only uses
        // deviceNameSetter.
        deviceNameSetter.setDeviceName(deviceName);
    }


    /**
     * @inheritDoc
     */
    @Override
    public boolean getHasEntropy() {
        return enabledStore.isEnabled();
    }


    @Override
    public String getAccessGatewayFqdn() {
        return gatewayStore.getFqdn();
    }


    @Override
    public int getAccessGatewayPort() {
        return portStore.getPort();
    }


    @Override
    public String getDefaultDeviceName() {
        return deviceNameStore.getDeviceName();
    }


    /**
     * @inheritDoc
     */
    @Override
    public Observable<Double> collectEntropy(EntropySource source) {
        // The Observable is cold, so the sensor setup below runs again for each subscriber. The
        // 15-second timeout covers the start of the subscription and every gap between values, so
        // a stream that emits every few seconds keeps running. A stream silent for 15 seconds
        // switches to InactivityErrorSource and ends with an InactivityException. Subscription
        // work runs on the computation scheduler.
        return Observable.create(new ObservableOnSubscribe<Double>() {

            @Override
            public final void subscribe(ObservableEmitter<Double> observer) {
                // The emitter is registered before the switch, so values the controller pushes
                // after startSensor reach this subscriber. It is registered even when the
                // permission check below then fails.
                getEntropyStore(DefaultConfiguration.this).setEmitter(observer);
                // the first entropy source records audio and needs the permission for it
                switch (source.ordinal()) {
                    // Ordinal 0 needs RECORD_AUDIO: without it the stream errors at once, and with
                    // it the controller's stopSensor is called.
                    case 0:
                        if (ContextCompat.checkSelfPermission(getContext(DefaultConfiguration.this),
                                                              Manifest.permission.RECORD_AUDIO) != PERMISSION_GRANTED) {
                            // The message comes from the permission_record_missing string
                            // resource, so it follows the device's locale.
                            String errorText = getResourceStore(DefaultConfiguration.this)
                                    .getString(com.ibm.epa.R.string.permission_record_missing);
                            observer.onError(new ClientErrorException(errorText));
                        } else {
                            getEntropyStore(DefaultConfiguration.this).stopSensor();
                        }
                        break;
                    // Ordinal 1 starts the sensor. Any other ordinal registers the emitter but
                    // starts nothing, so the stream fails with InactivityException after 15
                    // seconds.
                    case 1:
                        getEntropyStore(DefaultConfiguration.this).startSensor();
                        break;
                }
            }
        })
                            .timeout(15, TimeUnit.SECONDS, InactivityErrorSource.INSTANCE)
                            .subscribeOn(schedulers.computation());
    }


    /**
     * Returns null when recordIdStore holds no record id, so callers must check for null.
     * Otherwise it returns a UserConfigurationImpl bound to the stored id.
     */
    @Override
    public UserConfiguration getUserConfiguration() {
        // the stored record id, if any
        String recordId = recordIdStore.getRecordId();
        return recordId == null ? null :
               new UserConfigurationImpl(nameStore, labelStore, valueStore, fileStore, numberStore, settingFlagStore, flagSaveStore,
                                         settingStore, settingSaveStore, setFlagStore, toggleSaveStore, headerStore, bytesStore,
                                         bytesSaveStore, jsonConverter, recordId);
    }


    /**
     * @inheritDoc
     */
    @Override
    public void debugInjectDevice(String deviceId,
                                  String deviceName,
                                  String recordId,
                                  String pinHash) {
        // Delegates to the default body declared on the Configuration interface, passing this
        // instance as the receiver.
        Configuration.DefaultImpls.debugInjectDevice(this, deviceId, deviceName, recordId, pinHash);
    }


    /**
     * @inheritDoc
     */
    @Override
    public void debugInjectMockEntropy() {
        // Delegates to the interface's default body in the same way as debugInjectDevice.
        Configuration.DefaultImpls.debugInjectMockEntropy(this);
    }


    @Override
    public Completable reset()
    throws EpaException {
        // The status is read when the returned Completable is subscribed, not when reset() is
        // called.
        return statusProvider.provideStatus()
                             .flatMapCompletable(new Function<Boolean, CompletableSource>() {

                                 /**
                                  * Applies the value to this function.
                                  *
                                  * @param loggedIn the input value
                                  *
                                  * @return the returned value
                                  *
                                  * @throws Exception on error
                                  */
                                 @Override
                                 public final CompletableSource apply(Boolean loggedIn) throws Exception {
                                     // A true status yields a ClientErrorException asking for
                                     // logOut first. A false status runs ResetAction, which clears
                                     // the encrypted preferences, resets the session and restores
                                     // the default device name.
                                     if (loggedIn) {
                                         return Completable.error(new ClientErrorException("Please call logOut before calling this method"));
                                     } else {
                                         // fromAction defers ResetAction.run until subscription
                                         // and turns its IOException or GeneralSecurityException
                                         // into an onError signal.
                                         return Completable.fromAction(new ResetAction(DefaultConfiguration.this));
                                     }
                                 }
                             });
    }


    @Override
    public Completable resetUserConfiguration(String recordId) {
        // Throwing ClientErrorException inside map becomes an onError signal; ignoreElement then
        // drops the Unit result, so only completion or the error is left.
        return statusProvider.provideStatus()
                             .map(new Function<Boolean, Unit>() {

                                 /**
                                  * Applies the value to this function.
                                  *
                                  * @param loggedIn the input value
                                  *
                                  * @return the returned value
                                  *
                                  * @throws EpaException on error
                                  */
                                 @Override
                                 public final Unit apply(Boolean loggedIn)
                                 throws EpaException {
                                     if (loggedIn) {
                                         throw new ClientErrorException("Please call logOut before calling this method");
                                     } else {
                                         // resetConfig runs synchronously inside the map function,
                                         // on whichever thread the status is emitted; no scheduler
                                         // is applied here.
                                         getDeviceStore(DefaultConfiguration.this).resetConfig(recordId);
                                         return Unit.INSTANCE;
                                     }
                                 }
                             })
                             .ignoreElement();
    }


    /**
     * @inheritDoc
     */
    @Override
    public UserConfiguration getUserConfiguration(String recordId) {
        // Unlike the no-argument overload, this one always builds a configuration and never
        // consults recordIdStore; a null recordId is passed on unchanged.
        return new UserConfigurationImpl(nameStore, labelStore, valueStore, fileStore, numberStore, settingFlagStore, flagSaveStore, settingStore,
                                         settingSaveStore, setFlagStore, toggleSaveStore, headerStore, bytesStore, bytesSaveStore,
                                         jsonConverter, recordId);
    }

    //endregion
}
