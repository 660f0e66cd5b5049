/*
 * Builds Epa objects for Dagger. It holds one Provider for each of Epa's twelve dependencies.
 * Every get() asks each provider for a value and passes the values, in a fixed order, to the Epa
 * constructor through newInstance. The static create method is the way to obtain a factory, and
 * newInstance lets code that already holds the twelve dependencies build an Epa directly. The
 * factory keeps no state besides the providers, so whether two Epa objects share a dependency
 * depends only on what each provider returns.
 */
package com.ibm.epa.client;

import com.ibm.epa.client.model.ProductInformation;
import com.ibm.epa.client.model.authentication.Authentication;
import com.ibm.epa.client.model.configuration.Configuration;
import com.ibm.epa.client.model.device.DeviceRepository;
import com.ibm.epa.client.model.document.DocumentRepository;
import com.ibm.epa.client.model.event.EventRepository;
import com.ibm.epa.client.model.notification.NotificationChannelRepository;
import com.ibm.epa.client.model.permission.PermissionRepository;
import com.ibm.epa.client.model.smartcard.SmartCard;
import com.ibm.epa.concurrency.json.JsonConverter;
import com.ibm.epa.document.store.CodeValueLookup;
import com.ibm.epa.nativeC.NativeHook;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Epa_Factory implements Factory<Epa> {
  private final Provider<DeviceRepository> deviceRepository;

  private final Provider<DocumentRepository> documentRepository;

  private final Provider<EventRepository> eventRepository;

  private final Provider<NotificationChannelRepository> notificationChannelRepository;

  private final Provider<PermissionRepository> permissionRepository;

  private final Provider<Authentication> authentication;

  private final Provider<SmartCard> smartCard;

  private final Provider<Configuration> configuration;

  private final Provider<ProductInformation> productInformation;

  /**
   * The signature store is typed as a CodeValueLookup and fills Epa's tenth constructor argument.
   */
  private final Provider<CodeValueLookup> signatureStore;

  private final Provider<JsonConverter> jsonConverter;

  private final Provider<NativeHook> nativeHook;

  /**
   * Only stores the providers and calls none of them, so no dependency is created until get()
   * runs.
   */
  public Epa_Factory(Provider<DeviceRepository> deviceRepository,
      Provider<DocumentRepository> documentRepository,
      Provider<EventRepository> eventRepository,
      Provider<NotificationChannelRepository> notificationChannelRepository,
      Provider<PermissionRepository> permissionRepository,
      Provider<Authentication> authentication, Provider<SmartCard> smartCard,
      Provider<Configuration> configuration, Provider<ProductInformation> productInformation, Provider<CodeValueLookup> signatureStore,
      Provider<JsonConverter> jsonConverter, Provider<NativeHook> nativeHook) {
    this.deviceRepository = deviceRepository;
    this.documentRepository = documentRepository;
    this.eventRepository = eventRepository;
    this.notificationChannelRepository = notificationChannelRepository;
    this.permissionRepository = permissionRepository;
    this.authentication = authentication;
    this.smartCard = smartCard;
    this.configuration = configuration;
    this.productInformation = productInformation;
    this.signatureStore = signatureStore;
    this.jsonConverter = jsonConverter;
    this.nativeHook = nativeHook;
  }

  @Override
  public Epa get() {
    // Providers are called left to right, device repository first and native hook last. If one
    // throws, the later ones are not called and no Epa is built; otherwise each call yields a new
    // Epa.
    return newInstance(deviceRepository.get(), documentRepository.get(), eventRepository.get(), notificationChannelRepository.get(), permissionRepository.get(), authentication.get(), smartCard.get(), configuration.get(), productInformation.get(), signatureStore.get(), jsonConverter.get(), nativeHook.get());
  }

  /**
   * Static equivalent of the constructor, taking the same twelve providers in the same order.
   */
  public static Epa_Factory create(Provider<DeviceRepository> deviceRepository,
      Provider<DocumentRepository> documentRepository,
      Provider<EventRepository> eventRepository,
      Provider<NotificationChannelRepository> notificationChannelRepository,
      Provider<PermissionRepository> permissionRepository,
      Provider<Authentication> authentication, Provider<SmartCard> smartCard,
      Provider<Configuration> configuration,
      Provider<ProductInformation> productInformation,
      Provider<CodeValueLookup> signatureStore, Provider<JsonConverter> jsonConverter,
      Provider<NativeHook> nativeHook) {
    return new Epa_Factory(deviceRepository, documentRepository, eventRepository, notificationChannelRepository, permissionRepository, authentication, smartCard, configuration, productInformation, signatureStore, jsonConverter, nativeHook);
  }

  /**
   * Builds an Epa from ready instances without going through providers; the parameter order
   * mirrors get() and is passed unchanged to the Epa constructor.
   */
  public static Epa newInstance(DeviceRepository deviceRepository,
      DocumentRepository documentRepository, EventRepository eventRepository,
      NotificationChannelRepository notificationChannelRepository,
      PermissionRepository permissionRepository, Authentication authentication,
      SmartCard smartCard, Configuration configuration,
      ProductInformation productInformation, CodeValueLookup signatureStore,
      JsonConverter jsonConverter, NativeHook nativeHook) {
    return new Epa(deviceRepository, documentRepository, eventRepository, notificationChannelRepository, permissionRepository, authentication, smartCard, configuration, productInformation, signatureStore, jsonConverter, nativeHook);
  }
}
