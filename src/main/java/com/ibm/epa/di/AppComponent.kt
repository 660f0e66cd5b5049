/*
 * Wires a dependency graph by hand in the style of Dagger. Builder collects the modules, the
 * constructor stores them, and initialize chains Provider objects in dependency order.
 * getConfiguration then assembles a DefaultConfiguration from those providers on each call. Only
 * the config-store and session-manager providers are wrapped in DoubleCheck, so each of those
 * objects is created once per component and shared. Every delegate, the sensor controller and its
 * entropy sources are new objects on each getConfiguration call.
 */
package com.ibm.epa.di

import android.content.Context
import android.content.SharedPreferences
import android.hardware.Sensor
import android.hardware.SensorManager
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder.AudioSource
import com.ibm.epa.apdu.HexUtil
import com.ibm.epa.client.model.configuration.Configuration
import com.ibm.epa.auth.CardSession
import com.ibm.epa.b.a.di.AppModule
import com.ibm.epa.b.a.di.ProvideConfigStorageFactory
import com.ibm.epa.b.a.di.ProvideHookFactory
import com.ibm.epa.b.a.di.ProvideSessionManagerFactory
import com.ibm.epa.auth.impl.CardAuthenticationApi
import com.ibm.epa.auth.wrap.BooleanStatusProvider
import com.ibm.epa.auth.wrap.SessionResetProvider
import com.ibm.epa.device.DeviceConfig
import com.ibm.epa.command.BytesDelegate
import com.ibm.epa.command.BytesSaveDelegate
import com.ibm.epa.command.DeviceNameDelegate
import com.ibm.epa.command.DeviceNameSetterDelegate
import com.ibm.epa.command.EnabledDelegate
import com.ibm.epa.command.FlagSaveDelegate
import com.ibm.epa.command.FqdnDelegate
import com.ibm.epa.command.FqdnSetterDelegate
import com.ibm.epa.command.GeometryDelegate
import com.ibm.epa.command.HeaderDelegate
import com.ibm.epa.command.LabelDelegate
import com.ibm.epa.command.NameDelegate
import com.ibm.epa.command.NumberDelegate
import com.ibm.epa.command.PortDelegate
import com.ibm.epa.command.PortSetterDelegate
import com.ibm.epa.command.PropertyDelegate
import com.ibm.epa.command.RecordIdDelegate
import com.ibm.epa.command.ResetDelegate
import com.ibm.epa.command.SetFlagDelegate
import com.ibm.epa.command.SettingDelegate
import com.ibm.epa.command.SettingFlagDelegate
import com.ibm.epa.command.SettingSaveDelegate
import com.ibm.epa.command.SignalDelegate
import com.ibm.epa.command.ToggleSaveDelegate
import com.ibm.epa.command.ValueDelegate
import com.ibm.epa.sensor.stream.SensorControllerImpl
import com.ibm.epa.entropy.accelerometer.AccelerometerEntropy
import com.ibm.epa.entropy.accelerometer.AccelerometerListener
import com.ibm.epa.entropy.accelerometer.AccelerometerSource
import com.ibm.epa.entropy.microphone.MicrophoneConfig
import com.ibm.epa.entropy.microphone.MicrophoneEntropy
import com.ibm.epa.config.impl.ConfigStore
import com.ibm.epa.config.impl.DefaultConfiguration
import com.ibm.epa.di.providers.ContextFactory
import com.ibm.epa.di.providers.CoreModule
import com.ibm.epa.di.providers.ResourceStringProviderFactory
import com.ibm.epa.di.providers.NativeHookFactory
import com.ibm.epa.di.providers.PreferencesFactory
import com.ibm.epa.di.providers.HexUtilFactory
import com.ibm.epa.di.providers.ResettableCountDownTimerFactory
import com.ibm.epa.di.providers.Base64DecoderFactory
import com.ibm.epa.di.providers.SchedulerProviderFactory
import com.ibm.epa.di.providers.JsonConverterFactory
import com.ibm.epa.internal.authentication.secure.ConfigurationStorageService
import com.ibm.epa.internal.authentication.secure.EncryptedPreferencesFactory
import com.ibm.epa.nativeC.NativeHook
import com.ibm.epa.util.Base64Decoder
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import javax.inject.Provider

/**
 * The constructor is private, so instances come only from Builder.build, reached through
 * builder().
 */
class AppComponent private constructor(hookModule: HookModule?, coreModule: CoreModule?,
                                       appModule: AppModule?) : HookComponent {

  /**
   * coreModule is kept as a field because getConfiguration and provideSensorManager read it
   * outside initialize.
   */
  private var coreModule: CoreModule? = null
  private var hookModule: HookModule? = null
  /**
   * Every provider starts null and is assigned in initialize, which runs from the init block. The
   * !! uses in getConfiguration depend on that having happened.
   */
  private var nativeHookProvider: Provider<NativeHook?>? =
      null
  private var hookDeviceConfigProvider: Provider<DeviceConfig?>? =
      null
  private var hookConfigStorageProvider: Provider<ConfigStore?>? =
      null
  private var provideHookProvider: Provider<CardSession?>? = null
  private var provideDecoderProvider: Provider<Base64Decoder?>? =
      null
  private var provideHexUtilProvider: Provider<HexUtil?>? = null
  private var provideContextProvider: Provider<Context?>? = null
  private var providePreferencesProvider: Provider<SharedPreferences?>? =
      null
  private var provideConfigStorageProvider: Provider<ConfigurationStorageService?>? =
      null
  private var provideSessionManagerProvider: Provider<CardAuthenticationApi?>? =
      null

  /**
   * There is no setter for appModule, so build always creates a new AppModule. hookModule defaults
   * the same way if unset, while coreModule must be supplied.
   */
  class Builder internal constructor() {
    private var hookModule: HookModule? = null
    private var coreModule: CoreModule? = null
    private var appModule: AppModule? = null
    /**
     * checkNotNull throws NullPointerException on null, so despite the nullable parameter a module
     * can't be cleared this way. The same holds for coreModule.
     */
    fun hookModule(hookModule: HookModule?): Builder? {
      this.hookModule = Preconditions.checkNotNull(hookModule)
      return this
    }

    fun coreModule(coreModule: CoreModule?): Builder? {
      this.coreModule = Preconditions.checkNotNull(coreModule)
      return this
    }

    fun build(): HookComponent? {
      if (hookModule == null) {
        hookModule = HookModule()
      }
      // This throws IllegalStateException when coreModule was never set; for example,
      // builder()!!.build() with no other calls fails here.
      Preconditions.checkBuilderRequirement(coreModule, CoreModule::class.java)
      if (appModule == null) {
        appModule = AppModule()
      }
      return AppComponent(hookModule, coreModule, appModule)
    }
  }

  /**
   * Each factory receives providers assigned on the lines above it. Moving an assignment below a
   * factory that uses it would hand that factory null.
   */
  private fun initialize(hookModule: HookModule?, coreModule: CoreModule?, appModule: AppModule?) {
    nativeHookProvider = NativeHookFactory(coreModule)
    hookDeviceConfigProvider = HookFactory(hookModule, nativeHookProvider)
    // DoubleCheck caches the first result, so the many hookConfigStorageProvider.get() calls in
    // getConfiguration all return the same ConfigStore.
    hookConfigStorageProvider = DoubleCheck.provider(
      SensorFactory(
        hookModule,
        hookDeviceConfigProvider
      )
    )
    provideHookProvider =
        ProvideHookFactory(appModule, nativeHookProvider)
    provideDecoderProvider = Base64DecoderFactory(coreModule)
    provideHexUtilProvider = HexUtilFactory(coreModule)
    provideContextProvider = ContextFactory(coreModule)
    providePreferencesProvider =
        PreferencesFactory(coreModule,
          provideContextProvider
        )
    provideConfigStorageProvider = ProvideConfigStorageFactory(appModule,
        providePreferencesProvider
      )
    // This provider is cached as well, so SessionResetProvider and BooleanStatusProvider in
    // getConfiguration wrap the same CardAuthenticationApi.
    provideSessionManagerProvider =
        DoubleCheck.provider(
          ProvideSessionManagerFactory(
            appModule,
            provideHookProvider,
            provideDecoderProvider,
            provideHexUtilProvider,
            provideConfigStorageProvider
          )
        )
  }

  /**
   * The context is fetched from coreModule on each call. If the context or the sensor service is
   * null, !! or the cast to non-null SensorManager throws before checkNotNull is reached.
   */
  private fun provideSensorManager(): SensorManager? {
    return Preconditions.checkNotNull(
      ContextFactory.provideContext(
        coreModule!!
      )!!.getSystemService(Context.SENSOR_SERVICE) as SensorManager,
      "Cannot return null from a non-@Nullable @Provides method")
  }

  /**
   * Each call returns a new DefaultConfiguration with new delegate objects, while the ConfigStore
   * and session manager behind them are the shared cached instances. The scheduler,
   * resource-string, JSON and context values come straight from coreModule, and two separate
   * ResettableCountDownTimer instances are requested, one for each entropy source.
   */
  override fun getConfiguration(): Configuration? {
    // The microphone is described as 44100 Hz, mono, 16-bit PCM from the MIC source, but only
    // .bufferSize is passed on. That size comes from AudioRecord.getMinBufferSize for the same
    // rate, channel and encoding. provideSensorManager is called twice, once for the manager and
    // once to look up its default accelerometer. A device without an accelerometer fails at that
    // !! before checkNotNull.
    return Preconditions.checkNotNull(
      DefaultConfiguration(
        FqdnDelegate(hookConfigStorageProvider!!.get()),
        PortDelegate(hookConfigStorageProvider!!.get()),
        PropertyDelegate(hookConfigStorageProvider!!.get()),
        HeaderDelegate(hookConfigStorageProvider!!.get()),
        BytesDelegate(hookConfigStorageProvider!!.get()),
        BytesSaveDelegate(hookConfigStorageProvider!!.get()),
        ValueDelegate(hookConfigStorageProvider!!.get()),
        NumberDelegate(hookConfigStorageProvider!!.get()),
        SettingFlagDelegate(hookConfigStorageProvider!!.get()),
        SettingDelegate(hookConfigStorageProvider!!.get()),
        RecordIdDelegate(hookConfigStorageProvider!!.get()),
        SetFlagDelegate(hookConfigStorageProvider!!.get()),
        EnabledDelegate(hookConfigStorageProvider!!.get()),
        FqdnSetterDelegate(hookConfigStorageProvider!!.get()),
        PortSetterDelegate(hookConfigStorageProvider!!.get()),
        DeviceNameDelegate(hookConfigStorageProvider!!.get()),
        DeviceNameSetterDelegate(hookConfigStorageProvider!!.get()),
        FlagSaveDelegate(hookConfigStorageProvider!!.get()),
        SettingSaveDelegate(hookConfigStorageProvider!!.get()),
        ToggleSaveDelegate(hookConfigStorageProvider!!.get()),
        NameDelegate(hookConfigStorageProvider!!.get()),
        LabelDelegate(hookConfigStorageProvider!!.get()),
        SessionResetProvider(provideSessionManagerProvider!!.get()),
        BooleanStatusProvider(provideSessionManagerProvider!!.get()),
        ResetDelegate(hookConfigStorageProvider!!.get()),
        SchedulerProviderFactory.provideSchedulerProvider(coreModule!!),
        SensorControllerImpl(
          MicrophoneEntropy(
            SignalDelegate(hookConfigStorageProvider!!.get()),
            ResettableCountDownTimerFactory.provideResettableCountDownTimer(coreModule!!),
            MicrophoneConfig(44100, AudioFormat.CHANNEL_IN_MONO,
                                                        AudioFormat.ENCODING_PCM_16BIT,
                                                        AudioSource.MIC,
                                                        AudioRecord.getMinBufferSize(44100,
                                                                                     AudioFormat.CHANNEL_IN_MONO,
                                                                                     AudioFormat.ENCODING_PCM_16BIT),
                                                        0
            ).bufferSize
          ),
          AccelerometerEntropy(
            AccelerometerSource(
              provideSensorManager()!!,
              Preconditions.checkNotNull(
                provideSensorManager()!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)!!,
                "Cannot return null from a non-@Nullable @Provides method"),
              Preconditions.checkNotNull(
                AccelerometerListener(),
                "Cannot return null from a non-@Nullable @Provides method")
            ),
            GeometryDelegate(hookConfigStorageProvider!!.get()),
            ResettableCountDownTimerFactory.provideResettableCountDownTimer(coreModule!!)
          )
        ),
        ResourceStringProviderFactory.provideResourceStringProvider(coreModule!!),
        JsonConverterFactory.provideJsonConverter(coreModule!!),
        EncryptedPreferencesFactory(
          ContextFactory.provideContext(coreModule)
        ),
        ContextFactory.provideContext(coreModule)
      ),
      "Cannot return null from a non-@Nullable @Provides method")
  }

  /**
   * Property initialisers run before this block in declaration order and leave every field null.
   * Assigning here and then calling initialize is what fills them, so this block must stay below
   * the field declarations.
   */
  init {
    this.coreModule = coreModule
    this.hookModule = hookModule
    initialize(hookModule, coreModule, appModule)
  }

  companion object {
    /**
     * This returns a new Builder each time, and coreModule must be set on it before build.
     */
    fun builder(): Builder? {
      return Builder()
    }
  }
}
