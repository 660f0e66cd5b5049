// Stand-in for the EGA resource backends (https://<service>.<env base domain>/api/..., not reachable
// here): a plain local server's dispatcher for okhttp's MockWebServer, behind the tunnel that the
// stand-ins share (StandIns), answering every EGA backend host by its Host header. Each request is
// the bearer token's user's (the identity provider tells whose; no user: 401), and each backend keeps
// per user what the app stores there (UserStore) and answers in the forms the app's converters read.
// The routes: one line each in the constructor below, a host's service name and a path below its
// "/api/" to the service that answers there: Resources for plain resources, Catalog for the
// catalogue data in data/, one class per backend with logic of its own. The data the app encrypts
// is kept as it was sent; the stand-in never decrypts.
package standin.health.ega;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public final class EgaBackends {

    /** The collections other services read (the timeline builds its items from them). */
    static final String IMMUNIZATIONS = "immunizations";
    static final String MEDICATIONS = "medications";
    static final String APPOINTMENTS = "appointments";
    static final String DOCUMENTS = "documents";
    static final String KV_CONNECT_DOCUMENTS = "kvconnect-documents";

    private static final class Route {
        final List<String> path;
        final EgaService service;

        Route(String path, EgaService service) {
            this.path = path.isEmpty() ? List.of() : Arrays.asList(path.split("/"));
            this.service = service;
        }
    }

    private final Function<String, String> userOfToken;
    private final Map<String, List<Route>> routes = new HashMap<>();
    /** Hosts that answer without a signed-in user (the static content). */
    private final Set<String> open = new HashSet<>();
    /** What each backend keeps, per user. */
    public final UserStore store = new UserStore();
    private final List<Consumer<String>> forgetters = new ArrayList<>();
    private final UserProfileBackend profiles = new UserProfileBackend(this::cancel);
    private final FeatureToggles toggles = new FeatureToggles();
    private final KvConnect kvConnect;

    /** userOfToken: the user id the identity provider issued this bearer access token to, or null (then 401). */
    public EgaBackends(Function<String, String> userOfToken) {
        this.userOfToken = userOfToken;
        ConsentBackend consents = new ConsentBackend();
        Consents moduleConsents = new Consents();
        kvConnect = new KvConnect(moduleConsents);
        DataExchange dataExchange = new DataExchange(store);
        forgetters.add(profiles::forget);
        forgetters.add(consents::forget);
        forgetters.add(moduleConsents::clear);
        forgetters.add(kvConnect::forget);
        forgetters.add(dataExchange::forget);
        ActivityDefinitions vaccinations = new ActivityDefinitions("immunization-definitions");
        ActivityDefinitions checkups = new ActivityDefinitions("checkup-definitions");
        Catalog groups = new Catalog("groupcodes", null);

        on("user-profile-backend", "userprofile", profiles);
        on("user-profile-backend", "userprofile/services/gdt", new Gdt(moduleConsents));
        on("user-profile-backend", "userprofile/services/gdt/consent", moduleConsents.module("GDT"));
        on("user-profile-backend", "userprofile/services/kvconnect", kvConnect);
        on("user-profile-backend", "userprofile/services/kvconnect/consent", moduleConsents.module("KVCONNECT"));
        on("ega-configuration-backend", "configuration", toggles);
        on("consent-backend", "consent", consents);
        on("consent-backend", "consents", consents);
        open("key-exchange-backend", "keys", new KeyExchange());
        on("timeline-backend", "timelines", new TimelineBackend(store));
        on("immunization-backend", "immunizations", new Resources(store, IMMUNIZATIONS));
        on("immunization-backend", "immunizations/status", Recommendations.immunizations(groups.entries(), vaccinations));
        on("immunization-backend", "groupcodes", groups);
        on("immunization-backend", "vaccinecodes", new Catalog("vaccinecodes", null));
        on("immunization-backend", "reasoncodes", new Catalog("reasoncodes", null));
        on("immunization-backend", "activitydefinitions", vaccinations);
        on("immunization-backend", "activitydefinitions/consent", moduleConsents.module("VACCINE"));
        on("procedure-backend", "procedures", new Resources(store, "procedures"));
        on("procedure-backend", "procedures/search", Resources.search(store, "procedures", "encounterId"));
        on("procedure-backend", "procedures/status", Recommendations.checkups(checkups));
        on("procedure-backend", "activitydefinitions", checkups);
        on("procedure-backend", "activitydefinitions/consent", moduleConsents.module("CHECKUP"));
        on("appointment-backend", "appointments", new Resources(store, APPOINTMENTS));
        on("appointment-backend", "appointment/search", Resources.searchOne(store, APPOINTMENTS, "encounterId"));
        on("appointment-backend", "specialities", new Catalog("specialities", null));
        on("appointment-backend", "appointmenttypes", new Catalog("appointmenttypes", null));
        on("medical-case-backend", "medical-cases", new MedicalCases(store));
        on("medical-id-backend", "medical-id", new SingleResource(store, "medical-id"));
        on("document-backend", "documents", new Documents(store));
        on("document-backend", "documenttypes", new Catalog("documenttypes", null));
        on("document-backend", "documentorigins", new Catalog("documentorigins", null));
        on("document-backend", "kvconnect/documents", new KvConnectDocuments(store));
        on("medication-backend", "medications", new Resources(store, MEDICATIONS, "medication-claims"));
        on("medication-backend", "medicationforms", new Catalog("medicationforms", null));
        on("medication-backend", "medications/plans/compositions", new Resources(store, "compositions"));
        on("medication-backend", "medications/plans/compositions/wrapper", new SingleResource(store, "composition-wrapper"));
        on("medication-backend", "medications/plans/administrations", new Resources(store, "medication-administrations"));
        on("medication-backend", "medications/plans/medications", new Resources(store, "plan-medications"));
        on("composition-tracking-backend", "composition/tracking", new CompositionTracking(store));
        on("abda-service", "search", new AbdaSearch());
        on("abda-service", "medications", new AbdaSearch());
        on("practitioner-backend", "practitioners", new Resources(store, "practitioners"));
        // the practitioners' mail addresses are kept encrypted: a search by a mail's hash finds none
        on("practitioner-backend", "practitioners/search", call -> call.is("GET") ? call.json(new JsonArray()) : null);
        on("practitioner-backend", "practitioners/services/gdt", new Resources(store, "gdt-profiles"));
        on("organization-backend", "organizations", new Resources(store, "organizations"));
        on("notification-backend", "notifications", new Notifications(store));
        on("condition-backend", "conditions", new Resources(store, "conditions"));
        on("condition-backend", "conditions/suggestions", new SingleResource(store, "condition-suggestions"));
        on("encounter-backend", "encounters", new Encounters(store));
        on("claim-backend", "claims/ambulant", new Claims(store, "ambulant-claims", true));
        on("claim-backend", "claims/ambulant/analytics", new Resources(store, "ambulant-diagnoses"));
        on("claim-backend", "claims/dental", new Claims(store, "dental-claims", true));
        on("claim-backend", "claims/hospital", new Claims(store, "hospital-claims", false));
        on("claim-backend", "claims/medications", new Claims(store, "medication-claims", true));
        on("data-exchange-backend", "exportContainerRequest", dataExchange);
        on("data-exchange-backend", "exportContainerRequest/subscription", dataExchange);
        on("careprovider-communication-backend", "careproviders", new CareProviders(store));
        on("anamnesis-backend", "anamnesis", new Anamnesis(store));
        on("inbox-backend", "inbox", new Inbox(store));
        on("inbox-backend", "inbox/documents", new Inbox(store));
        open("static-content", "", new StaticContent());
        open("kvconnect-ca", "crl", kvConnect::revocations);
    }

    /** Registers the service that answers the requests to host "<service>.<domain>" below path (relative to "/api/"). */
    private void on(String service, String path, EgaService answer) {
        List<Route> list = routes.computeIfAbsent(service, s -> new ArrayList<>());
        list.add(new Route(path, answer));
        list.sort(Comparator.comparingInt((Route route) -> route.path.size()).reversed());
    }

    /** Registers a route of a host that answers without a signed-in user. */
    private void open(String service, String path, EgaService answer) {
        open.add(service);
        on(service, path, answer);
    }

    /** The EGA backends forget the user (a cancelled account). */
    private void cancel(String user) {
        store.clear(user);
        forgetters.forEach(forget -> forget.accept(user));
    }

    /** True if the user has deposited a key pair (the identity provider asks for one otherwise). */
    public boolean hasKeys(String user) {
        return profiles.hasKeys(user);
    }

    /**
     * The identity provider's DEPOSIT_KEYS action: the user's public key (PKCS#1, Base64) and private key
     * (encrypted with the security key, Base64) go into the user's profile, with the consents of the
     * registration (terms and privacy notice in the versions the user accepted).
     */
    public void depositKeys(String user, String publicKey, String privateKey, String termsVersion, String privacyVersion) {
        profiles.depositKeys(user, publicKey, privateKey, termsVersion, privacyVersion);
    }

    /** The identity provider's VERIFY_PHONE_NUMBER action: the verified number goes into the user's profile. */
    public void verifyPhoneNumber(String user, String phoneNumber) {
        profiles.verifyPhoneNumber(user, phoneNumber);
    }

    /** How a deliverer ([author], e.g. the insurer's systems) encrypts a record for the user's deposited key (SealedForUser). */
    public SealedForUser sealedFor(String user, String author) {
        return new SealedForUser(profiles.publicKey(user), author);
    }

    /** A practice's KV-Connect account ([name], [address]) that sends letters to the users' KV-Connect addresses (KvConnectMail). */
    public KvConnectMail kvConnectPractice(String name, String address) throws Exception {
        return new KvConnectMail(store, kvConnect, name, address);
    }

    /** Sets the user's feature toggles (the insurer's configuration otherwise; see FeatureToggles). */
    public void configure(String user, JsonObject toggles) {
        this.toggles.configure(user, toggles);
    }

    /** Answers a request to any EGA backend host "<service>.<EGA env base domain>" (Host header, port stripped). */
    public MockResponse dispatch(RecordedRequest request) {
        String host = request.getHeader("Host") != null ? request.getHeader("Host") : request.getHeader(":authority");
        return dispatch(host == null ? null : host.replaceFirst(":\\d+$", ""), request);
    }

    /** Answers a request to the EGA backend host "<service>.<domain>" (for a server that stands for that one host). */
    public MockResponse dispatch(String host, RecordedRequest request) {
        if (host == null || host.indexOf('.') < 0) {
            return EgaCall.error(400, "no host");
        }
        String service = host.substring(0, host.indexOf('.'));
        List<Route> candidates = routes.get(service);
        if (candidates == null) {
            return EgaCall.error(404, "no such backend: " + host);
        }
        String user = null;
        if (!open.contains(service)) {
            String auth = request.getHeader("Authorization");
            user = auth != null && auth.startsWith("Bearer ") ? userOfToken.apply(auth.substring(7)) : null;
            if (user == null) {
                return EgaCall.error(401, "not signed in");
            }
        }
        String target = request.getPath();
        HttpUrl url = HttpUrl.get(target.startsWith("http:") || target.startsWith("https:") ? target : "https://" + host + target);
        List<String> path = new ArrayList<>(url.pathSegments());
        if (!path.isEmpty() && path.get(0).equals("api")) {
            path.remove(0);
        }
        while (!path.isEmpty() && path.get(path.size() - 1).isEmpty()) {
            path.remove(path.size() - 1);
        }
        for (Route route : candidates) {
            if (path.size() >= route.path.size() && path.subList(0, route.path.size()).equals(route.path)) {
                try {
                    MockResponse answer = route.service.answer(new EgaCall(user, host, url, path, route.path.size(), request));
                    if (answer != null) {
                        return answer;
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    return EgaCall.error(500, e.toString());
                }
                break;
            }
        }
        return EgaCall.error(404, "no route " + request.getMethod() + " " + url.encodedPath());
    }
}
