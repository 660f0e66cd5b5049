/*
 * Builds the SDK's core objects for injection, keeping some per module and making others fresh on
 * each call. The native hook, card channel, countdown timer, scheduler provider and JSON converter
 * are created lazily on first request inside synchronized getters, then the same instance is
 * returned every time. The other getters build a new object on each call. hasher() reads through
 * nfcCardChannel(), so asking for a hasher first also creates the card channel, and the card
 * channel in turn creates the native hook.
 */
package com.ibm.epa.di.providers;

import android.content.Context;
import android.content.SharedPreferences;

import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.deser.std.FromStringDeserializer;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.fasterxml.jackson.module.kotlin.KotlinModule;
import com.ibm.epa.apdu.HexUtil;
import com.ibm.epa.auth.NfcCardChannel;
import com.ibm.epa.b.a.hashing.Hasher;
import com.ibm.epa.b.a.hashing.Sha256Hasher;
import com.ibm.epa.card.nfc.CardCommands;
import com.ibm.epa.card.nfc.NfcCardSession;
import com.ibm.epa.card.parser.ResponseParser;
import com.ibm.epa.card.parser.StatusParser;
import com.ibm.epa.concurrency.ResettableCountDownTimer;
import com.ibm.epa.concurrency.SchedulerProvider;
import com.ibm.epa.client.model.configuration.notificationPeriod.NotificationPeriod;
import com.ibm.epa.client.model.document.AuthorTelecommunication;
import com.ibm.epa.concurrency.json.AuthorTelecommunicationDeserializer;
import com.ibm.epa.concurrency.json.JsonConverter;
import com.ibm.epa.concurrency.json.NotificationPeriodDeserializer;
import com.ibm.epa.nativeC.NativeHook;
import com.ibm.epa.pace.ApduCommands;
import com.ibm.epa.pace.PaceAuthenticator;
import com.ibm.epa.pace.SecureMessaging;
import com.ibm.epa.placeholder.ReservedMarker;
import com.ibm.epa.proxy.ReadProxy;
import com.ibm.epa.reserved.CardTypeDetector;
import com.ibm.epa.reserved.PinStatusMapper;
import com.ibm.epa.reserved.PinStatusParser;
import com.ibm.epa.reserved.PukStatusParser;
import com.ibm.epa.session3.CommandCodec;
import com.ibm.epa.session3.Padder;
import com.ibm.epa.session3.TlvExtractor;
import com.ibm.epa.util.Base64Decoder;
import com.ibm.epa.util.ResourceStringProvider;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;

import dagger.Module;

/**
 * The shared bindings of every ePA component, built from one application context. The native
 * hook, the card channel, the schedulers and the inactivity timer exist once per module, so all
 * components built with the same module share them.
 */
@Module
public final class CoreModule {

    /** How long a login waits for the card before it fails with an inactivity error. */
    private static final long CARD_WAIT_MILLIS = 60_000L;

    private final Context context;
    private NativeHook nativeHook;
    private NfcCardChannel nfcCardChannel;
    private ResettableCountDownTimer countDownTimer;
    private SchedulerProvider schedulerProvider;
    private JsonConverter jsonConverter;

    public CoreModule(Context context) {
        // When getApplicationContext() returns null, the module keeps the context it was given.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context context() {
        return context;
    }

    /**
     * The lazy getters are synchronized, so threads racing on a first call still get one instance.
     */
    public synchronized NativeHook nativeHook() {
        if (nativeHook == null) {
            nativeHook = new NativeHook();
        }
        return nativeHook;
    }

    public synchronized NfcCardChannel nfcCardChannel() {
        if (nfcCardChannel == null) {
            HexUtil hexUtil = hexUtil();
            NativeHook hook = nativeHook();
            // Both SecureMessaging and PaceAuthenticator use the single module-wide hook, and
            // every part of the channel gets the one HexUtil made here.
            CardCommands commands = new CardCommands(hexUtil,
                    new CommandCodec(new SecureMessaging(hook, hexUtil), hexUtil), new ApduCommands());
            // Built only once, so any later change to its parts takes effect only in a new module.
            nfcCardChannel = new NfcCardSession(new PaceAuthenticator(hook, hook, hexUtil), commands,
                    new ResponseParser(), new PinStatusMapper(), new PukStatusParser(), new StatusParser(),
                    new PinStatusParser(), new CardTypeDetector(), new Padder(), new TlvExtractor(), hexUtil);
        }
        return nfcCardChannel;
    }

    /** Hashes go to the card for signing, so the hasher reads through the shared card channel. */
    public Hasher hasher() {
        return new Sha256Hasher(new ReservedMarker(), new ReadProxy(nfcCardChannel()));
    }

    public ResourceStringProvider resourceStringProvider() {
        return new ResourceStringProvider(context);
    }

    /**
     * Reads the "ePA" private preferences of the context passed in, not of the module's stored
     * context.
     */
    public SharedPreferences providePreferences(Context context) {
        return context.getSharedPreferences("ePA", Context.MODE_PRIVATE);
    }

    /**
     * Not cached, so the card channel and each Base64Decoder get their own HexUtil.
     */
    public HexUtil hexUtil() {
        return new HexUtil();
    }

    public synchronized ResettableCountDownTimer resettableCountDownTimer() {
        if (countDownTimer == null) {
            // Because the timer is shared, an onFinished handler that one caller assigns applies
            // to every user of this module.
            countDownTimer = new ResettableCountDownTimer(CARD_WAIT_MILLIS, CARD_WAIT_MILLIS);
        }
        return countDownTimer;
    }

    public Base64Decoder base64Decoder() {
        return new Base64Decoder(hexUtil());
    }

    public synchronized SchedulerProvider schedulerProvider() {
        if (schedulerProvider == null) {
            // FACTORY.create() builds a new provider on each call, so caching it here is what
            // makes the schedulers shared per module.
            schedulerProvider = SchedulerProvider.FACTORY.create();
        }
        return schedulerProvider;
    }

    /**
     * The raw cast of NotificationPeriodDeserializer below is what needs these suppressions.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public synchronized JsonConverter jsonConverter() {
        if (jsonConverter == null) {
            // Times travel as ISO-8601 text, e.g. "2021-03-01T10:15:30Z" and "2021-03-01".
            SimpleModule times = new SimpleModule()
                    .addSerializer(Instant.class, ToStringSerializer.instance)
                    .addSerializer(LocalDate.class, ToStringSerializer.instance)
                    .addDeserializer(Instant.class, new FromStringDeserializer<Instant>(Instant.class) {
                        @Override
                        protected Instant _deserialize(String value, DeserializationContext context) {
                            // Round trip: values are written with toString and read back with
                            // parse, so the text must be in the form toString produces.
                            return Instant.parse(value);
                        }
                    })
                    .addDeserializer(LocalDate.class, new FromStringDeserializer<LocalDate>(LocalDate.class) {
                        @Override
                        protected LocalDate _deserialize(String value, DeserializationContext context) {
                            return LocalDate.parse(value);
                        }
                    })
                    // The concrete class of these two is chosen from the JSON content.
                    .addDeserializer(NotificationPeriod.class,
                            (JsonDeserializer) new NotificationPeriodDeserializer(NotificationPeriod.class))
                    .addDeserializer(AuthorTelecommunication.class,
                            new AuthorTelecommunicationDeserializer<>(AuthorTelecommunication.class));
            // With FAIL_ON_UNKNOWN_PROPERTIES off, JSON fields that have no matching property are
            // ignored instead of failing the read.
            ObjectMapper mapper = new ObjectMapper()
                    .registerModule(new KotlinModule.Builder().build())
                    .registerModule(times)
                    .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                    // Read-only lists such as PermissionSubject.certificates are not filled through
                    // their getters.
                    .configure(MapperFeature.USE_GETTERS_AS_SETTERS, false);
            // Cached, so every caller shares one ObjectMapper and its registered modules.
            jsonConverter = new JsonConverter(mapper);
        }
        return jsonConverter;
    }
}
