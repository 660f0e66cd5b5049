// Stand-in for the insurer's backends that the service app calls at its fixed hosts (not reachable
// here): the secure store (/hek/api/..., /hek/messenger/...; only the routes the app calls), the
// service app backend (features, dynamic pages, document upload and classification, bonus
// submission, status, video chat endpoint) and the static file storage (adviser A-Z, news). A plain
// local server, written from the app's Retrofit interfaces and DTOs: it keeps the insured people's
// accounts (registration and its identification steps, master data, mailbox, bonus programme,
// reporting and pay periods, digital insurance pass, devices, messenger, uploads), answers 2FA
// sign-ins through the IAM stand-in, encrypts what the app decrypts to the device's ENC
// certificate that the IAM stand-in issued, and writes certificates and PDFs from the stored data.
// It is reached through the IAM stand-in's proxy tunnel (see StandIns).
package standin.backend;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import okhttp3.Headers;
import okhttp3.MultipartReader;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.iam.IamServer;

public final class InsurerBackend extends Dispatcher {

    /** The feature flags of /config/features, all on until a test or operator turns one off. */
    public static final String[] FEATURES = {"SERVICE_VERSICHERUNGSBESCHEINIGUNG", "SERVICE_LIVE_TEXT_CHAT",
            "SERVICE_LIVE_VIDEO_CHAT", "SERVICE_MESSENGER", "SERVICE_BABYCARE", "SERVICE_AUMIO",
            "SERVICE_EMAIL_VERIFICATION", "SERVICE_DOCUMENT_UPLOAD", "SERVICE_BONUS", "SERVICE_ADDITIONAL_INSURED",
            "SERVICE_DIGITALER_VERSICHERUNGSAUSWEIS", "SERVICE_FORMS_DOWNLOADS", "SERVICE_VERSICHERUNGSDATEN",
            "SERVICE_IAM", "SERVICE_MAILBOX", "SERVICE_SMARTHEALTH"};

    /** The video chat tenant and groups /eltavan/endpoint names (the video backend stand-in's agents sit in them). */
    public static final String VIDEO_TENANT = "insurer", TEXT_CHAT_GROUP = "text-chat", VIDEO_CHAT_GROUP = "video-chat";

    static final String INBOX = "Eingang", SENT = "Gesendet", ARCHIVE = "Archiv", TRASH = "Papierkorb";
    private static final long TWO_FACTOR_TIMEOUT_MS = 60_000L;

    /** A letter of the mailbox: its index entry and its PDF. */
    private static final class Letter {
        final JSONObject entry;
        final byte[] pdf;

        Letter(JSONObject entry, byte[] pdf) {
            this.entry = entry;
            this.pdf = pdf;
        }
    }

    /**
     * A bonus programme of an insured person (its ID is its start date, as in the index): its overview,
     * the evidence received per category, when it was submitted and the day its payout was booked.
     */
    private static final class Bonus {
        final JSONObject overview;
        final Map<String, byte[]> evidence = new HashMap<>();
        String submitted;
        String paid;

        Bonus(JSONObject overview) {
            this.overview = overview;
        }
    }

    /** What the insurer keeps of one insured person. */
    private static final class Account {
        final String kvnr;
        JSONObject address;
        JSONObject communication;
        JSONObject appCommunicationOnly;
        JSONArray banking = new JSONArray();
        String deviceId;
        String nectCaseId;
        String registrationToken;
        boolean identified;
        String activationCode;
        boolean registered;
        final List<String> verifiedEmails = new ArrayList<>();
        String emailToVerify;
        final List<Letter> mailbox = new ArrayList<>();
        final Map<String, Bonus> bonus = new LinkedHashMap<>();
        final JSONArray payments = new JSONArray();
        JSONArray reportTimes = new JSONArray();
        JSONArray paymentTimes = new JSONArray();
        JSONObject pass;
        final List<JSONObject> devices = new ArrayList<>();
        JSONArray additionalInsured = new JSONArray();
        final List<JSONObject> messenger = new ArrayList<>();
        final List<JSONObject> uploads = new ArrayList<>();

        Account(String kvnr) {
            this.kvnr = kvnr;
        }
    }

    private final IamServer iam;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Account> sessions = new HashMap<>();
    private final Map<String, Boolean> features = new LinkedHashMap<>();
    private final List<JSONObject> deviceMessages = new ArrayList<>();
    private final List<JSONObject> deviceLogs = new ArrayList<>();
    private final List<JSONObject> registrationLogs = new ArrayList<>();
    private final List<JSONObject> classifications = new ArrayList<>();
    private final List<String> safetyNetNonces = new ArrayList<>();
    private String dynamicPages;
    private String adviserAz;
    private String adviserNews;
    private String downloadCenter;
    private boolean releaseSupported = true;
    /** Smart Health v2 of smarthealth/v2/configuration: its own setting, apart from the SERVICE_SMARTHEALTH feature. */
    private boolean smartHealthV2Active = true;
    private long nextId = 1000;
    private volatile boolean closed;

    /**
     * A backend whose served content (dynamic pages, adviser A-Z and news, download centre) starts as
     * the given folder's files of the same names as the app's bundled fallbacks.
     */
    public InsurerBackend(IamServer iam, File content) throws Exception {
        this.iam = iam;
        for (String feature : FEATURES) {
            features.put(feature, true);
        }
        dynamicPages = read(content, "dynamicPages_08-24-21.json");
        adviserAz = read(content, "leistungen_a-z.json");
        adviserNews = read(content, "app-news.json");
        downloadCenter = read(content, "documents.json");
        for (String[] kind : new String[][]{{"Arbeitsunfähigkeitsbescheinigung", "AU", "AU", "Arbeitsunfähigkeit"},
                {"Rechnung", "RECHNUNG", "KE", "Kostenerstattung"},
                {"Mitgliedsbescheinigung", "MITGLIED", "MB", "Mitgliedschaft"}}) {
            classifications.add(new JSONObject().put("title", kind[0]).put("VORGANGID", kind[1])
                    .put("DOKART", kind[2]).put("VORGANG", kind[3]));
        }
    }

    private static String read(File folder, String name) throws Exception {
        File file = new File(folder, name);
        return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
    }

    // ======== what the insurer's staff and systems do ========

    /** Enrols an insured person with the data the insurer holds (birth date yyyy-MM-dd, sex "M"/"W"). */
    public synchronized void addInsurant(String kvnr, String firstname, String lastname, String birthdate, String sex,
                                         String street, String houseNo, String postCode, String city) throws Exception {
        Account account = new Account(kvnr);
        long birthSeconds = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).parse(birthdate).getTime() / 1000L;
        account.address = new JSONObject().put("kvnr", kvnr).put("gpnr", gpnr(kvnr)).put("firstname", firstname)
                .put("lastname", lastname).put("fullname", firstname + " " + lastname).put("birthdate", String.valueOf(birthSeconds))
                .put("sex", sex).put("street", street).put("houseNo", houseNo).put("postCod1", postCode).put("city", city)
                .put("country", "DE").put("nationality", "DE").put("anrede", "W".equals(sex) ? "Frau" : "Herr");
        account.communication = new JSONObject().put("kvnr", kvnr).put("gpnr", gpnr(kvnr));
        account.appCommunicationOnly = new JSONObject().put("kvnr", kvnr).put("appCommunicationOnly", false);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        String bonusId = year + "-01-01";
        account.bonus.put(bonusId, new Bonus(new JSONObject().put("bonusId", bonusId).put("kvnr", kvnr)
                .put("bonusEnd", year + "-12-31").put("complete", false).put("isComplete", false)
                .put("pflichtLeistungen", new JSONArray()
                        .put(bonusElement("ZVOR", "Zahnvorsorge", true))
                        .put(bonusElement("GECU", "Gesundheits-Check-up", true)))
                .put("wahlLeistungen", new JSONObject().put("title", "Wahlleistungen")
                        .put("description", "Eine der Leistungen nachweisen")
                        .put("wahlLeistungen", new JSONArray()
                                .put(bonusElement("FITN", "Mitgliedschaft im Sportverein", true))
                                .put(bonusElement("BMIN", "Gesundes Körpergewicht", true))))
                .put("erhoehungsOptionen", new JSONArray().put(bonusElement("IMPF", "Schutzimpfung", true))
                        .put(bonusElement("VPOL", "Private Zusatzversicherung", false)))));
        account.reportTimes.put(new JSONObject().put("kvnr", kvnr).put("tbid", "1").put("tbtext", "Beschäftigung")
                .put("dateFrom", (year - 2) + "-01-01").put("dateTo", "9999-12-31").put("nameOrg1", "Muster GmbH"));
        account.paymentTimes.put(new JSONObject().put("kvnr", kvnr).put("zaehler", "1").put("mBegin", (year - 1) + "-01-01")
                .put("mEnde", (year - 1) + "-12-31").put("mEntgelte", "42000.00").put("nameOrg1", "Muster GmbH")
                .put("mGrund", "50").put("mGrundText", "Jahresmeldung"));
        accounts.put(kvnr, account);
        deliver(account, "Willkommen", "Willkommen beim Online-Postfach",
                Arrays.asList("Sehr geehrte(r) " + firstname + " " + lastname + ",", "Ihr Postfach ist eingerichtet."), false, null);
    }

    /** An activity of a programme; the insurance policy (VPOL) is evidenced by its PDF, the others by a stamped form. */
    private static JSONObject bonusElement(String category, String title, boolean stamp) throws Exception {
        return new JSONObject().put("category", category).put("title", title).put("description", title)
                .put("hasUpload", true).put("hasStempelDoc", stamp).put("pdfUpload", "VPOL".equals(category)).put("fullfilled", false);
    }

    /**
     * The insurer receives the stamped bonus form for an activity by post and records it as the
     * activity's evidence.
     */
    public synchronized void receiveBonusEvidenceByPost(String kvnr, String bonusId, String category) throws Exception {
        Bonus bonus = bonus(account(kvnr), bonusId);
        JSONObject element = bonusElement(bonus, category);
        bonus.evidence.put(category, Pdf.write("Nachweis " + element.optString("title"), Arrays.asList("per Post erhalten am " + now())));
        element.put("fullfilled", true);
        updateComplete(bonus);
    }

    private static String gpnr(String kvnr) {
        return "GP" + kvnr.substring(1);
    }

    /** The insurer sends a letter to the person's mailbox; returns its document ID. */
    public synchronized String deliver(String kvnr, String title, List<String> text, boolean needsReadingConfirmation,
                                       String qrCodeLink) throws Exception {
        return deliver(account(kvnr), title, title, text, needsReadingConfirmation, qrCodeLink);
    }

    private String deliver(Account account, String name, String title, List<String> text, boolean confirm, String qr)
            throws Exception {
        String id = String.valueOf(nextId++);
        byte[] pdf = Pdf.write(title, text);
        account.mailbox.add(new Letter(new JSONObject().put("kvnr", account.kvnr).put("created", now()).put("entryType", "DOC")
                .put("folder", INBOX).put("size", pdf.length).put("documentPageCount", "1").put("isRead", false)
                .put("documentId", id).put("docName", name).put("docTitle", title).put("needsReadingConfirmation", confirm)
                .put("hasQrCode", qr != null).put("qrCodeLink", qr).put("responseEmail", "service@insurer.example"), pdf));
        return id;
    }

    /**
     * The card service makes the requested digital insurance pass: it goes to the person's mailbox and is valid
     * for a year.
     */
    public synchronized void issueInsurancePass(String kvnr) throws Exception {
        Account account = requestedPass(kvnr);
        Calendar valid = Calendar.getInstance();
        valid.add(Calendar.YEAR, 1);
        String documentId = deliver(account, "Digitaler Versicherungsausweis", "Ihr digitaler Versicherungsausweis",
                Arrays.asList(account.address.optString("fullname"), "Versichertennummer " + account.kvnr,
                        "gültig bis " + new SimpleDateFormat("dd.MM.yyyy", Locale.ROOT).format(valid.getTime())), false, null);
        // validUntil in the form the app reads it back (NetworkCore.getHEKBackendDateOut)
        account.pass.put("updated", now()).put("documentId", documentId)
                .put("validUntil", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.ROOT).format(valid.getTime()))
                .put("digEgkState", "AVAILABLE");
    }

    /** The card service cannot make the requested pass: the request fails until the person resets it. */
    public synchronized void refuseInsurancePass(String kvnr) throws Exception {
        requestedPass(kvnr).pass.put("updated", now()).put("digEgkState", "DENIED");
    }

    private Account requestedPass(String kvnr) {
        Account account = account(kvnr);
        if (account.pass == null || !"REQUESTED".equals(account.pass.optString("digEgkState"))) {
            throw new IllegalStateException("no insurance pass requested for " + kvnr);
        }
        return account;
    }

    /** The identification service (video ident) reports the person identified for the case. */
    public synchronized void identify(String nectCaseId) {
        for (Account account : accounts.values()) {
            if (nectCaseId.equals(account.nectCaseId)) {
                account.identified = true;
                return;
            }
        }
        throw new IllegalArgumentException("no identification case " + nectCaseId);
    }

    /** The person opens the verification link of the e-mail that verifyEmail sent. */
    public synchronized void confirmEmailLink(String kvnr) {
        Account account = account(kvnr);
        if (account.emailToVerify != null) {
            account.verifiedEmails.add(account.emailToVerify);
            account.emailToVerify = null;
        }
    }

    public synchronized void setFeature(String feature, boolean on) {
        features.put(feature, on);
    }

    public synchronized void setDynamicPages(String json) {
        dynamicPages = json;
    }

    /** The download centre's menu (downloadcenter/index) from now on. */
    public synchronized void setDownloadCenter(String json) {
        downloadCenter = json;
    }

    public synchronized void setReleaseSupported(boolean supported) {
        releaseSupported = supported;
    }

    public synchronized void setSmartHealthV2Active(boolean active) {
        smartHealthV2Active = active;
    }

    /** A notice the app shows at the given hook (e.g. APP_START): {broadcast, translations}. */
    public synchronized void addDeviceMessage(String hook, JSONObject message) throws Exception {
        deviceMessages.add(new JSONObject(message.toString()).put("hook", hook));
    }

    /** An agent answers in the messenger. */
    public synchronized void answerInMessenger(String kvnr, String clerkName, String text) throws Exception {
        Account account = account(kvnr);
        account.messenger.add(new JSONObject().put("id", nextId++).put("created", now()).put("sender", clerkName)
                .put("recipient", kvnr).put("clerkName", clerkName).put("messageContent", text));
    }

    /** The mailbox entries of a folder, as the index shows them. */
    public synchronized List<JSONObject> mailbox(String kvnr, String folder) {
        List<JSONObject> entries = new ArrayList<>();
        for (Letter letter : account(kvnr).mailbox) {
            if (folder.equals(letter.entry.optString("folder"))) {
                entries.add(letter.entry);
            }
        }
        return entries;
    }

    /** Master data as stored (address, communication, appCommunicationOnly; banking is a list). */
    public synchronized JSONObject masterData(String kvnr) throws Exception {
        Account account = account(kvnr);
        return new JSONObject().put("address", account.address).put("communication", account.communication)
                .put("appCommunicationOnly", account.appCommunicationOnly).put("banking", account.banking);
    }

    /** The person's registered devices. */
    public synchronized List<JSONObject> devices(String kvnr) {
        return new ArrayList<>(account(kvnr).devices);
    }

    /** The co-insured family members the person keeps in the app. */
    public synchronized JSONArray additionalInsured(String kvnr) throws Exception {
        return new JSONArray(account(kvnr).additionalInsured.toString());
    }

    /** The person's messenger conversation as the agents see it. */
    public synchronized List<JSONObject> messenger(String kvnr) {
        return new ArrayList<>(account(kvnr).messenger);
    }

    public synchronized List<JSONObject> uploads(String kvnr) {
        return new ArrayList<>(account(kvnr).uploads);
    }

    public synchronized List<JSONObject> registrationLogs() {
        return new ArrayList<>(registrationLogs);
    }

    private Account account(String kvnr) {
        Account account = kvnr == null ? null : accounts.get(kvnr);
        if (account == null) {
            throw new IllegalArgumentException("no insured person " + kvnr);
        }
        return account;
    }

    void close() {
        closed = true;
    }

    // ======== HTTP ========

    /** A refusal with an HTTP status and the body the app reads ({"error":{code,message}}). */
    private static final class Refusal extends Exception {
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        // HTTP/1.1 names the host in "Host", HTTP/2 in ":authority".
        String host = request.getHeader("Host") != null ? request.getHeader("Host") : request.getHeader(":authority");
        host = host == null ? "" : host.replaceFirst(":\\d+$", "");
        String path = request.getPath().replaceFirst("\\?.*$", "");
        try {
            if (host.startsWith("serviceapp")) {
                return serviceApp(request, path);
            }
            if (host.startsWith("www.")) {
                return fileStorage(path);
            }
            if (path.startsWith("/hek/messenger/api/")) {
                return messenger(request, path.substring("/hek/messenger/api/".length()));
            }
            if (path.startsWith("/hek/api/")) {
                return secure(request, path.substring("/hek/api/".length()));
            }
            throw new Refusal(404, "not found: " + path);
        } catch (Refusal refusal) {
            return error(refusal.status, refusal.getMessage());
        } catch (Exception e) {
            // Not 400: the app answers a 400 like a 401, with a new sign-in.
            return error(500, String.valueOf(e.getMessage()));
        }
    }

    private static MockResponse error(int status, String message) {
        try {
            return json(status, new JSONObject().put("apiVersion", "1")
                    .put("error", new JSONObject().put("code", status).put("message", message)));
        } catch (Exception e) {
            return new MockResponse().setResponseCode(status);
        }
    }

    private static MockResponse json(int status, Object body) {
        return new MockResponse().setResponseCode(status).setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(String.valueOf(body));
    }

    private static MockResponse json(Object body) {
        return json(200, body);
    }

    private static MockResponse ok() {
        return new MockResponse().setResponseCode(200);
    }

    private static MockResponse pdf(byte[] pdf) {
        return new MockResponse().setHeader("Content-Type", "application/pdf").setBody(new Buffer().write(pdf));
    }

    /** A read the app decrypts: Base64 PKCS#7 to the ENC certificate of the signed-in device. */
    private MockResponse encrypted(Account account, byte[] plain) throws Exception {
        return new MockResponse().setHeader("Content-Type", "text/plain")
                .setBody(iam.encryptToDevice(account.deviceId, plain));
    }

    private MockResponse encrypted(Account account, Object plain) throws Exception {
        return encrypted(account, String.valueOf(plain).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A SafetyNet attestation (compact JWS, RS256) passes when the attestation stand-in's test CA signed it, it
     * answers a nonce this backend issued (each counts once) and the device kept its basic integrity and CTS profile.
     */
    private boolean evaluateAttestation(String jws) throws Exception {
        String[] parts = jws.split("\\.");
        if (parts.length != 3) {
            return false;
        }
        Base64.Decoder decoder = Base64.getUrlDecoder();
        java.security.Signature signature = java.security.Signature.getInstance("SHA256withRSA");
        signature.initVerify(TestCa.certificate().getPublicKey());
        signature.update((parts[0] + "." + parts[1]).getBytes(StandardCharsets.US_ASCII));
        if (!signature.verify(decoder.decode(parts[2]))) {
            return false;
        }
        JSONObject payload = new JSONObject(new String(decoder.decode(parts[1]), StandardCharsets.UTF_8));
        String nonce = new String(Base64.getDecoder().decode(payload.optString("nonce")), StandardCharsets.UTF_8);
        return safetyNetNonces.remove(nonce) && payload.optBoolean("basicIntegrity") && payload.optBoolean("ctsProfileMatch");
    }

    private static JSONObject body(RecordedRequest request) throws Exception {
        String text = request.getBody().clone().readUtf8();
        return text.isEmpty() ? new JSONObject() : new JSONObject(text);
    }

    private static JSONArray bodyArray(RecordedRequest request) throws Exception {
        return new JSONArray(request.getBody().clone().readUtf8());
    }

    /** The multipart parts (name → content) and the files of the "images" parts. */
    private static Map<String, byte[]> multipart(RecordedRequest request, List<byte[]> files) throws Exception {
        String type = request.getHeader("Content-Type");
        String boundary = type.replaceFirst("^.*boundary=\"?([^\";]+)\"?.*$", "$1");
        Map<String, byte[]> parts = new LinkedHashMap<>();
        try (MultipartReader reader = new MultipartReader(request.getBody().clone(), boundary)) {
            MultipartReader.Part part;
            while ((part = reader.nextPart()) != null) {
                Headers headers = part.headers();
                String disposition = headers.get("Content-Disposition");
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"").matcher(disposition);
                name.find();
                byte[] content = part.body().readByteArray();
                if ("images".equals(name.group(1))) {
                    files.add(content);
                } else {
                    parts.put(name.group(1), content);
                }
            }
        }
        return parts;
    }

    /** The account of the bearer token; the request's kvnr must be its own or an additional insured's. */
    private Account signedIn(RecordedRequest request, String kvnr) throws Refusal {
        String authorization = request.getHeader("Authorization");
        Account account = authorization == null ? null : sessions.get(authorization.replaceFirst("^Bearer ", ""));
        if (account == null) {
            throw new Refusal(401, "Unauthorized");
        }
        if (kvnr != null && !kvnr.equals(account.kvnr) && !coInsured(account, kvnr)) {
            throw new Refusal(403, "Forbidden");
        }
        return account;
    }

    private static boolean coInsured(Account account, String kvnr) {
        for (int i = 0; i < account.additionalInsured.length(); i++) {
            if (kvnr.equals(account.additionalInsured.optJSONObject(i).optString("kvnr"))) {
                return true;
            }
        }
        return false;
    }

    private Account signedIn(RecordedRequest request) throws Exception {
        return signedIn(request, body(request).optString("kvnr", null));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ROOT).format(new Date());
    }

    // ======== secure store: /hek/api/... ========

    private MockResponse secure(RecordedRequest request, String route) throws Exception {
        if ("auth/request2FA".equals(route)) {
            return twoFactor(body(request));
        }
        synchronized (this) {
            return secureLocked(request, route);
        }
    }

    private MockResponse secureLocked(RecordedRequest request, String route) throws Exception {
        JSONObject body;
        Account account;
        switch (route) {
            case "configuration":
                return json(new JSONObject().put("isDownloadCenterEnabled", features.get("SERVICE_FORMS_DOWNLOADS"))
                        .put("isReleaseSupported", releaseSupported));
            case "status":
                return json(new JSONObject().put("status", "UP"));
            case "downloadcenter/index":
                return json(downloadCenter);
            case "device/messages":
                body = body(request);
                JSONArray messages = new JSONArray();
                for (JSONObject message : deviceMessages) {
                    if (message.optString("hook").equals(body.optString("hook"))) {
                        messages.put(message);
                    }
                }
                return json(new JSONObject().put("data", new JSONObject().put("messages", messages)));
            case "devicelog":
                JSONArray logs = bodyArray(request);
                for (int i = 0; i < logs.length(); i++) {
                    deviceLogs.add(logs.getJSONObject(i));
                }
                return ok();
            case "security/safetynet/nonce":
                byte[] nonce = new byte[24];
                random.nextBytes(nonce);
                String issued = Base64.getEncoder().encodeToString(nonce);
                safetyNetNonces.add(issued);
                return json(new JSONObject().put("nonce", issued));
            case "security/safetynet/attestation/evaluation":
                return json(new JSONObject().put("evaluationResult", evaluateAttestation(body(request).optString("attestationToken"))));
            case "registration/registrationlog":
                registrationLogs.add(body(request));
                return ok();
            case "registration/v3/registration/initializeNectRegistration":
                body = body(request);
                account = accounts.get(body.optString("kvnr"));
                if (account == null || !body.optString("name").equalsIgnoreCase(account.address.optString("lastname"))) {
                    throw new Refusal(404, "Versichertennummer und Name passen nicht zusammen.");
                }
                account.deviceId = body.optString("deviceId");
                account.nectCaseId = UUID.randomUUID().toString();
                account.registrationToken = UUID.randomUUID().toString();
                account.identified = false;
                account.activationCode = null;
                return json(new JSONObject().put("nectCaseId", account.nectCaseId)
                        .put("registrationToken", account.registrationToken));
            case "registration/v3/registration/checkStatus":
            case "registration/v3/registration/finalizeNectRegistration":
                account = registrationCase(body(request));
                if (!account.identified) {
                    throw new Refusal(428, "Die Identifizierung ist noch nicht abgeschlossen.");
                }
                if (account.activationCode == null) {
                    account.activationCode = iam.issueRegistrationCode();
                }
                return json(new JSONObject().put("ActivationCode", account.activationCode));
            case "registration/v3/registration/register":
            case "registration/v3/registration/initialcommunicationsettings":
                body = body(request);
                account = registrationCase(body);
                if (!account.identified) {
                    throw new Refusal(401, "Die Identifizierung ist nicht abgeschlossen.");
                }
                account.registered = true;
                account.appCommunicationOnly = new JSONObject().put("kvnr", account.kvnr)
                        .put("appCommunicationOnly", body.optBoolean("appCommunicationOnly"))
                        .put("deviceTokenPlatform", body.opt("deviceTokenPlatform")).put("deviceToken", body.opt("deviceToken"))
                        .put("deviceKvHash", body.opt("deviceKvHash"));
                registerDevice(account, body.optString("deviceKvHash", null), body.optString("deviceToken", null));
                return ok();
            default:
                return signedInRoute(request, route);
        }
    }

    /** The account of a registration case: kvnr, registration token and device must match. */
    private Account registrationCase(JSONObject body) throws Refusal {
        Account account = accounts.get(body.optString("kvnr"));
        if (account == null || account.registrationToken == null
                || !account.registrationToken.equals(body.optString("registrationToken"))
                || !account.deviceId.equals(body.optString("deviceId"))) {
            throw new Refusal(401, "Die Registrierung ist ungültig. Bitte beginnen Sie erneut.");
        }
        return account;
    }

    private void registerDevice(Account account, String kvHash, String token) throws Exception {
        for (JSONObject device : account.devices) {
            if (account.deviceId.equals(device.optString("deviceIdExternal"))) {
                device.put("deviceKvHash", kvHash).put("deviceToken", token);
                return;
            }
        }
        account.devices.add(new JSONObject().put("deviceIdExternal", account.deviceId).put("deviceKvHash", kvHash)
                .put("registered", now()).put("lastLogin", now()).put("kvnr", account.kvnr).put("mobileOs", "A")
                .put("deviceName", "Android").put("deviceToken", token));
    }

    /**
     * Sign-in: the checksum is the kvnr XOR the transaction ID (hex); the IAM stand-in asks the
     * registered device to approve a request naming the transaction; on approval a session token.
     */
    private MockResponse twoFactor(JSONObject body) throws Exception {
        String kvnr = body.optString("kvnr");
        String transactionId = body.optString("transactionId");
        Account account;
        String authId;
        synchronized (this) {
            account = accounts.get(kvnr);
            if (account == null || !account.registered || !checksum(transactionId, kvnr).equals(body.optString("checkSum"))) {
                throw new Refusal(403, "Forbidden");
            }
            authId = iam.createAuthRequest(account.deviceId, "Anmeldung in der Service-App (" + transactionId + ")");
        }
        long end = System.currentTimeMillis() + TWO_FACTOR_TIMEOUT_MS;
        while (!closed && System.currentTimeMillis() < end) {
            if (iam.isAuthRequestApproved(account.deviceId, authId)) {
                String token = UUID.randomUUID().toString();
                synchronized (this) {
                    sessions.put(token, account);
                    for (JSONObject device : account.devices) {
                        if (account.deviceId.equals(device.optString("deviceIdExternal"))) {
                            device.put("lastLogin", now());
                        }
                    }
                }
                return json(new JSONObject().put("jwt", token));
            }
            if (iam.isAuthRequestDenied(account.deviceId, authId)) {
                break;
            }
            Thread.sleep(100);
        }
        throw new Refusal(401, "Unauthorized");
    }

    private static String checksum(String key, String kvnr) {
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < kvnr.length() && i < keyBytes.length; i++) {
            hex.append(String.format("%02X", (byte) (kvnr.substring(i, i + 1).getBytes(StandardCharsets.UTF_8)[0] ^ keyBytes[i])));
        }
        return hex.toString();
    }

    private MockResponse signedInRoute(RecordedRequest request, String route) throws Exception {
        if (route.startsWith("bonus/")) {
            return bonus(request, route.substring("bonus/".length()));
        }
        if (route.startsWith("securestore/")) {
            return mailbox(request, route.substring("securestore/".length()));
        }
        if (route.startsWith("v4/securestore/")) {
            return masterData(request, route.substring("v4/securestore/".length()));
        }
        JSONObject body;
        Account account;
        switch (route) {
            case "mobiledevices":
                account = signedIn(request);
                return json(new JSONArray(account.devices));
            case "mobiledevices/setName":
            case "mobiledevices/unregister":
            case "mobiledevices/deviceKvHash":
                body = body(request);
                account = signedIn(request, body.optString("kvnr", null));
                JSONObject found = null;
                for (JSONObject device : account.devices) {
                    if (route.endsWith("deviceKvHash") ? account.deviceId.equals(device.optString("deviceIdExternal"))
                            : body.optString("deviceKvHash").equals(device.optString("deviceKvHash"))) {
                        found = device;
                    }
                }
                if (found == null) {
                    throw new Refusal(404, "Gerät nicht gefunden");
                }
                if (route.endsWith("setName")) {
                    found.put("deviceName", body.optString("deviceName"));
                } else if (route.endsWith("deviceKvHash")) {
                    found.put("deviceKvHash", body.optString("deviceKvHash"));
                } else {
                    account.devices.remove(found);
                    if (account.deviceId.equals(found.optString("deviceIdExternal"))) {
                        account.registered = false;
                        sessions.values().removeIf(a -> a == account);
                    }
                }
                return ok();
            case "basic/additionalinsured/read":
                account = signedIn(request);
                return encrypted(account, new JSONObject().put("apiVersion", "1.0").put("data", new JSONObject()
                        .put("kind", "additionalInsured").put("mainInsurantKvnr", account.kvnr).put("items", account.additionalInsured)));
            case "basic/additionalinsured/write":
                body = body(request);
                JSONObject data = body.getJSONObject("data");
                account = signedIn(request, data.optString("mainInsurantKvnr"));
                account.additionalInsured = data.optJSONArray("items") == null ? new JSONArray() : data.getJSONArray("items");
                return ok();
            case "digitalerversicherungsausweis/metadata":
                account = signedIn(request);
                return account.pass == null ? ok() : encrypted(account, account.pass);
            case "digitalerversicherungsausweis/request":
                account = signedIn(request);
                // pending until the card service has made the pass (issueInsurancePass) or refused it
                account.pass = new JSONObject().put("updated", now()).put("kvnr", account.kvnr).put("digEgkState", "REQUESTED");
                return ok();
            case "digitalerversicherungsausweis/reset":
                account = signedIn(request);
                account.pass = null;
                return ok();
            case "ogs/meldezeiten":
                account = signedIn(request);
                return encrypted(account, account.reportTimes);
            case "ogs/entgeltzeiten":
                account = signedIn(request);
                return encrypted(account, account.paymentTimes);
            case "pdf/generate/meldezeiten":
            case "pdf/generate/entgelte":
                return periodsPdf(request, route.endsWith("meldezeiten"));
            case "mitgliedsbescheinigung/allgemein":
            case "mitgliedsbescheinigung/student":
            case "mitgliedsbescheinigung/arbeitgeber":
                return certificate(request, route.substring("mitgliedsbescheinigung/".length()));
            case "smarthealth/v2/configuration":
                signedIn(request);
                return json(new JSONObject().put("smartHealthV2Active", smartHealthV2Active));
            case "aumio/code":
                account = signedIn(request);
                return json(new JSONObject().put("aumioCode", partnerCode("AUMIO", account.kvnr)));
            case "babycare/code":
                account = signedIn(request);
                return json(new JSONObject().put("kvnr", account.kvnr).put("babyCareCode", partnerCode("BABY", account.kvnr)));
            default:
                throw new Refusal(404, "not found: " + route);
        }
    }

    /** A code the partner's app accepts: derived from the person and the partner, the same each time. */
    private static String partnerCode(String partner, String kvnr) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest((partner + ":" + kvnr).getBytes(StandardCharsets.UTF_8));
        StringBuilder code = new StringBuilder(partner.substring(0, 2));
        for (int i = 0; i < 4; i++) {
            code.append(String.format("%02X", hash[i]));
        }
        return code.toString();
    }

    // ---- master data ----

    private MockResponse masterData(RecordedRequest request, String route) throws Exception {
        JSONObject body = route.endsWith("/banking") && route.startsWith("write") ? null : body(request);
        Account account;
        switch (route) {
            case "read/masterdata/address":
                return encrypted(account = signedIn(request), account.address);
            case "read/masterdata/communication":
                return encrypted(account = signedIn(request), account.communication);
            case "read/masterdata/appcommunicationonly":
                return encrypted(account = signedIn(request), account.appCommunicationOnly);
            case "read/masterdata/banking":
                return encrypted(account = signedIn(request), account.banking);
            case "write/masterdata/address":
                account = signedIn(request, body.optString("kvnr"));
                for (String key : new String[]{"kvnr", "gpnr", "firstname", "lastname", "birthdate", "sex", "fullname"}) {
                    body.put(key, account.address.opt(key));
                }
                account.address = body;
                return ok();
            case "write/masterdata/communication":
                account = signedIn(request, body.optString("kvnr"));
                if (!body.optString("email").equals(account.communication.optString("email"))) {
                    account.verifiedEmails.remove(body.optString("email"));
                }
                account.communication = body.put("gpnr", account.communication.opt("gpnr"));
                return ok();
            case "write/masterdata/appcommunicationonly":
                account = signedIn(request, body.optString("kvnr"));
                account.appCommunicationOnly = body;
                return ok();
            case "write/masterdata/banking":
                JSONArray banking = bodyArray(request);
                account = signedIn(request, banking.length() == 0 ? null : banking.getJSONObject(0).optString("kvnr"));
                for (int i = 0; i < banking.length(); i++) {
                    JSONObject entry = banking.getJSONObject(i);
                    if (!Iban.valid(entry.optString("iban"))) {
                        throw new Refusal(422, "Die IBAN ist ungültig.");
                    }
                    if (entry.optString("bankDetailId", "").isEmpty()) {
                        entry.put("bankDetailId", String.valueOf(nextId++));
                    }
                }
                account.banking = banking;
                return ok();
            case "write/masterdata/verifyEmail":
                account = signedIn(request, body.optString("kvnr"));
                if (!body.optString("email").equals(account.communication.optString("email"))) {
                    throw new Refusal(409, "Die E-Mail-Adresse ist nicht hinterlegt.");
                }
                account.emailToVerify = body.optString("email");
                return ok();
            case "read/masterdata/isEmailVerified":
                account = signedIn(request, body.optString("kvnr"));
                return json(new JSONObject().put("kvnr", account.kvnr).put("email", body.optString("email"))
                        .put("isEmailVerified", account.verifiedEmails.contains(body.optString("email"))));
            default:
                throw new Refusal(404, "not found: " + route);
        }
    }

    // ---- mailbox ----

    private Letter letter(Account account, String documentId) throws Refusal {
        for (Letter letter : account.mailbox) {
            if (letter.entry.optString("documentId").equals(documentId)) {
                return letter;
            }
        }
        throw new Refusal(404, "Dokument nicht gefunden");
    }

    private MockResponse mailbox(RecordedRequest request, String route) throws Exception {
        JSONObject body = body(request);
        Account account = signedIn(request, body.optString("kvnr", null));
        Letter letter;
        switch (route) {
            case "index":
                JSONArray folders = new JSONArray();
                for (String title : new String[]{INBOX, SENT, ARCHIVE, TRASH}) {
                    folders.put(new JSONObject().put("title", title).put("folderContent", new JSONArray(mailbox(account.kvnr, title))));
                }
                return json(new JSONObject().put("folders", folders));
            case "messages/get":
                letter = letter(account, body.optString("documentId"));
                if (!letter.entry.optBoolean("needsReadingConfirmation")) {
                    letter.entry.put("isRead", true).put("readDate", now());
                }
                return encrypted(account, letter.pdf);
            case "messages/confirmread":
                letter = letter(account, body.optString("documentId"));
                if (body.optString("detachedSignature").isEmpty()) {
                    throw new Refusal(422, "Die Lesebestätigung ist nicht signiert.");
                }
                letter.entry.put("isRead", true).put("readDate", now()).put("detachedSignature", body.optString("detachedSignature"));
                return ok();
            case "newmessage":
                String subject = body.optString("replyMessageSubject", body.optString("documentCategoryTitle", "Nachricht"));
                List<String> lines = new ArrayList<>(Arrays.asList(body.optString("replyMessage").split("\n")));
                String id = deliver(account, subject, subject, lines, false, null);
                letter(account, id).entry.put("folder", SENT).put("isRead", true)
                        .put("replyMessageSubject", subject).put("replyMessage", body.optString("replyMessage"));
                return ok();
            case "document/qrcodelink":
                letter = letter(account, body.optString("documentId"));
                if (!letter.entry.optBoolean("hasQrCode")) {
                    throw new Refusal(404, "Das Dokument hat keinen QR-Code.");
                }
                return encrypted(account, new JSONObject().put("documentId", letter.entry.optString("documentId"))
                        .put("qrCodeLink", letter.entry.optString("qrCodeLink")));
            case "document/archive":
                letter(account, body.optString("documentId")).entry.put("folder", ARCHIVE);
                return ok();
            case "document/trash":
                letter(account, body.optString("documentId")).entry.put("folder", TRASH);
                return ok();
            case "document/delete":
                account.mailbox.remove(letter(account, body.optString("documentId")));
                return ok();
            default:
                throw new Refusal(404, "not found: " + route);
        }
    }

    // ---- bonus ----

    private MockResponse bonus(RecordedRequest request, String route) throws Exception {
        String[] parts = route.split("/");
        if (route.endsWith("/upload") || route.endsWith("/uploadpdf")) {
            List<byte[]> files = new ArrayList<>();
            JSONObject evidence = new JSONObject(new String(multipart(request, files).get("json"), StandardCharsets.UTF_8));
            Account account = signedIn(request, evidence.optString("kvnr"));
            Bonus bonus = bonus(account, parts[0]);
            JSONObject element = bonusElement(bonus, parts[1]);
            if (files.isEmpty()) {
                throw new Refusal(422, "Kein Nachweis übermittelt.");
            }
            if (route.endsWith("uploadpdf") && !element.optBoolean("pdfUpload")) {
                throw new Refusal(422, "Für diese Leistung wird kein PDF angenommen.");
            }
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            for (byte[] file : files) {
                all.write(file);
            }
            bonus.evidence.put(parts[1], route.endsWith("uploadpdf") ? all.toByteArray()
                    : Pdf.write("Nachweis " + element.optString("title"), Arrays.asList(files.size() + " Bild(er) erhalten am " + now())));
            element.put("fullfilled", true);
            updateComplete(bonus);
            return json(bonus.overview);
        }
        JSONObject body = body(request);
        Account account = signedIn(request, body.optString("kvnr", null));
        Bonus bonus;
        switch (route) {
            case "index":
                JSONObject index = new JSONObject().put("kvnr", account.kvnr).put("gpnr", gpnr(account.kvnr)).put("payments", account.payments);
                for (Map.Entry<String, Bonus> b : account.bonus.entrySet()) {
                    index.put("vp1Start", b.getKey()).put("vp1End", b.getValue().overview.optString("bonusEnd"))
                            .put("vp1Paid", b.getValue().paid == null ? "" : b.getValue().paid);
                }
                return json(index);
            case "submit/status":
                bonus = bonus(account, body.optString("bonusId"));
                return json(new JSONObject().put("kvnr", account.kvnr).put("bonusId", body.optString("bonusId"))
                        .put("submitted", bonus.submitted).put("submittedFlg", bonus.submitted != null));
            case "submit/confirmation":
                bonus = bonus(account, body.optString("bonusId"));
                if (bonus.submitted == null) {
                    throw new Refusal(409, "Der Bonus wurde noch nicht eingereicht.");
                }
                bonus.paid = now().substring(0, 10);
                account.payments.put(new JSONObject().put("kvnr", account.kvnr).put("gpnr", gpnr(account.kvnr))
                        .put("startDate", body.optString("bonusId")).put("postDate", now())
                        .put("amount", String.valueOf(50 * bonusFulfilled(bonus))).put("currency", "EUR").put("bonustype", "VORSORGEPLUS"));
                return ok();
            case "submit/revoke":
                bonus = bonus(account, body.optString("bonusId"));
                bonus.submitted = null;
                bonus.paid = null;
                return ok();
            case "formpdf":
                bonus = bonus(account, body.optString("bonusId"));
                JSONObject element = bonusElement(bonus, body.optString("category"));
                return pdf(Pdf.write("Bescheinigung " + element.optString("title"), Arrays.asList(
                        body.optString("firstname") + " " + body.optString("name"), "Versichertennummer " + account.kvnr,
                        "Bonusprogramm " + bonus.overview.optString("bonusId"), "Bestätigung durch Arzt/Verein:", "")));
            case "evidenceformmail":
                bonus = bonus(account, body.optString("bonusId"));
                deliver(account, "Bonusheft", "Ihr Bonusheft " + bonus.overview.optString("bonusId"),
                        Arrays.asList(body.optString("firstname") + " " + body.optString("name")), false, null);
                return ok();
            default:
                if (parts.length == 1) {
                    return json(bonus(account, parts[0]).overview);
                }
                byte[] evidence = bonus(account, parts[0]).evidence.get(parts[1]);
                if (evidence == null) {
                    throw new Refusal(404, "Kein Nachweis vorhanden.");
                }
                return pdf(evidence);
        }
    }

    private static Bonus bonus(Account account, String bonusId) throws Refusal {
        Bonus bonus = account.bonus.get(bonusId);
        if (bonus == null) {
            throw new Refusal(404, "Bonusprogramm nicht gefunden");
        }
        return bonus;
    }

    private static List<JSONObject> bonusElements(Bonus bonus) {
        List<JSONObject> all = new ArrayList<>();
        for (JSONArray list : new JSONArray[]{bonus.overview.optJSONArray("pflichtLeistungen"),
                bonus.overview.optJSONObject("wahlLeistungen").optJSONArray("wahlLeistungen"),
                bonus.overview.optJSONArray("erhoehungsOptionen")}) {
            for (int i = 0; list != null && i < list.length(); i++) {
                all.add(list.optJSONObject(i));
            }
        }
        return all;
    }

    private static JSONObject bonusElement(Bonus bonus, String category) throws Refusal {
        for (JSONObject element : bonusElements(bonus)) {
            if (element.optString("category").equals(category)) {
                return element;
            }
        }
        throw new Refusal(404, "Leistung nicht gefunden");
    }

    private static int bonusFulfilled(Bonus bonus) {
        int count = 0;
        for (JSONObject element : bonusElements(bonus)) {
            count += element.optBoolean("fullfilled") ? 1 : 0;
        }
        return count;
    }

    /** Complete: every mandatory element and at least one elective element are evidenced. */
    private static void updateComplete(Bonus bonus) throws Exception {
        boolean complete = true;
        JSONArray mandatory = bonus.overview.optJSONArray("pflichtLeistungen");
        for (int i = 0; i < mandatory.length(); i++) {
            complete &= mandatory.getJSONObject(i).optBoolean("fullfilled");
        }
        boolean elective = false;
        JSONArray electives = bonus.overview.getJSONObject("wahlLeistungen").optJSONArray("wahlLeistungen");
        for (int i = 0; i < electives.length(); i++) {
            elective |= electives.getJSONObject(i).optBoolean("fullfilled");
        }
        bonus.overview.put("complete", complete && elective).put("isComplete", complete && elective);
    }

    // ---- documents generated from the stored data ----

    private MockResponse certificate(RecordedRequest request, String kind) throws Exception {
        JSONObject body = body(request);
        JSONObject member = body.optJSONObject("addressData") != null ? body.getJSONObject("addressData") : body;
        Account account = signedIn(request, member.optString("kvnr", null));
        JSONObject address = account.address;
        List<String> lines = new ArrayList<>(Arrays.asList(address.optString("fullname"),
                address.optString("street") + " " + address.optString("houseNo"),
                address.optString("postCod1") + " " + address.optString("city"), "",
                "Versichertennummer: " + account.kvnr,
                "ist bei uns seit dem 01.01." + (Calendar.getInstance().get(Calendar.YEAR) - 2) + " versichert."));
        if ("arbeitgeber".equals(kind)) {
            lines.add("Rentenversicherungsnummer: " + body.optString("rentenversicherungsNummer"));
            lines.add("Arbeitgeber: " + body.optString("arbeitgeberName") + ", " + body.optString("arbeitgeberStrasse")
                    + ", " + body.optString("arbeitgeberPlz") + " " + body.optString("arbeitgeberOrt"));
            lines.add("Beschäftigungsbeginn: " + body.optString("beschaeftigungBeginn"));
        } else if ("student".equals(kind)) {
            lines.add("Diese Bescheinigung dient der Vorlage bei der Hochschule.");
        }
        lines.add("Ausgestellt am " + new SimpleDateFormat("dd.MM.yyyy", Locale.ROOT).format(new Date()));
        return pdf(Pdf.write("Mitgliedsbescheinigung", lines));
    }

    private MockResponse periodsPdf(RecordedRequest request, boolean reports) throws Exception {
        JSONObject body = body(request);
        signedIn(request, body.optString("kvNr", null));
        List<String> lines = new ArrayList<>();
        lines.add(body.optString("firstName") + " " + body.optString("lastName"));
        lines.add(body.optString("street") + ", " + body.optString("zipCode") + " " + body.optString("city"));
        lines.add("Versichertennummer: " + body.optString("kvNr"));
        lines.add("Zeitraum: " + body.optString("begin", "Beginn") + " bis " + body.optString("end", "heute"));
        JSONArray elements = body.optJSONArray(reports ? "meldezeiten" : "entgelte");
        for (int i = 0; elements != null && i < elements.length(); i++) {
            JSONObject e = elements.getJSONObject(i);
            StringBuilder line = new StringBuilder();
            for (java.util.Iterator<String> keys = e.keys(); keys.hasNext(); ) {
                line.append(line.length() == 0 ? "" : "  ").append(e.opt(keys.next()));
            }
            lines.add(line.toString());
        }
        return pdf(Pdf.write(reports ? "Meldezeiten" : "Entgelte", lines));
    }

    // ---- messenger ----

    private MockResponse messenger(RecordedRequest request, String route) throws Exception {
        synchronized (this) {
            JSONObject body = body(request);
            if ("messageToAgent".equals(route)) {
                // the app sends kvNr and message (MessengerMessageDto) and reads the answer as the new message's id
                Account account = signedIn(request, body.optString("kvNr", null));
                long id = nextId++;
                account.messenger.add(new JSONObject().put("id", id).put("created", now()).put("shipped", now())
                        .put("sender", account.kvnr).put("recipient", "hek").put("messageContent", body.optString("message"))
                        .put("inquirerFirstname", body.optString("inquirerFirstname")).put("inquirerSurname", body.optString("inquirerSurname")));
                return new MockResponse().setResponseCode(200).setBody(String.valueOf(id));
            }
            if ("v2/messages".equals(route)) {
                Account account = signedIn(request, body.optString("kvnr", null));
                long after = body.optLong("id", 0);
                JSONArray newer = new JSONArray();
                for (JSONObject message : account.messenger) {
                    if (message.optLong("id") > after) {
                        newer.put(message);
                        if (!account.kvnr.equals(message.optString("sender")) && !message.has("delivered")) {
                            message.put("delivered", now());
                        }
                    }
                }
                return json(newer);
            }
            throw new Refusal(404, "not found: " + route);
        }
    }

    // ======== service app backend ========

    private synchronized MockResponse serviceApp(RecordedRequest request, String path) throws Exception {
        switch (path) {
            case "/config/features":
                return json(new JSONObject(features));
            case "/configuration/dynamicpages":
                return json(dynamicPages);
            case "/status":
                JSONObject status = new JSONObject(new String(multipart(request, new ArrayList<>()).get("json"), StandardCharsets.UTF_8));
                return json(new JSONObject().put("hekStatusCode", "200").put("hekStatusMessage", "OK, " + status.optString("APPVERSION")));
            case "/eltavan/endpoint":
                return json(new JSONObject().put("endpoint", "INTEGRATION").put("tenant", VIDEO_TENANT)
                        .put("textGroupHash", TEXT_CHAT_GROUP).put("videoGroupHash", VIDEO_CHAT_GROUP));
            case "/fileupload/documentclassification":
                String text = body(request).optString("ocrResult").toUpperCase(Locale.GERMAN);
                JSONArray matches = new JSONArray();
                for (JSONObject kind : classifications) {
                    if (text.contains(kind.optString("title").toUpperCase(Locale.GERMAN))) {
                        matches.put(kind);
                    }
                }
                return json(matches.length() > 0 ? matches : new JSONArray(classifications));
            case "/v2/fileupload":
                return upload(request, null);
            case "/bonus/submit":
                return upload(request, "bonus");
            case "/securestore/namechange":
                return upload(request, "namechange");
            default:
                throw new Refusal(404, "not found: " + path);
        }
    }

    /** A document received: its files checked against the MD5 hashes in its metadata, then kept. */
    private MockResponse upload(RecordedRequest request, String kind) throws Exception {
        List<byte[]> files = new ArrayList<>();
        JSONObject metadata = new JSONObject(new String(multipart(request, files).get("json"), StandardCharsets.UTF_8));
        String kvnr = metadata.optString("KVNR", metadata.optString("kvnr", null));
        Account account = kind == null ? accounts.get(kvnr) : signedIn(request, kvnr);
        if (account == null) {
            return json(new JSONObject().put("hekStatusCode", "404").put("hekStatusMessage", "Unbekannte Versichertennummer"));
        }
        JSONArray hashes = metadata.optJSONArray("DOCHACHES");
        JSONArray received = new JSONArray();
        for (int i = 0; i < files.size(); i++) {
            StringBuilder md5 = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(files.get(i))) {
                md5.append(String.format("%02x", b));
            }
            if (hashes != null && !md5.toString().equalsIgnoreCase(hashes.optString(i))) {
                return json(new JSONObject().put("hekStatusCode", "422").put("hekStatusMessage", "Die Datei " + (i + 1) + " ist beschädigt."));
            }
            received.put(md5.toString());
        }
        String uploadTime = new SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale.ROOT).format(new Date());
        String trackingId = "SA" + (nextId++);
        account.uploads.add(metadata.put("trackingId", trackingId).put("uploadTime", uploadTime).put("kind", kind == null ? "document" : kind)
                .put("files", files.size()));
        if ("bonus".equals(kind)) {
            Bonus bonus = bonus(account, metadata.optString("bonusId"));
            bonus.submitted = now();
        } else if ("namechange".equals(kind)) {
            account.address.put("lastname", metadata.optString("name")).put("firstname", metadata.optString("firstname"))
                    .put("fullname", metadata.optString("firstname") + " " + metadata.optString("name"));
        }
        return json(new JSONObject().put("hekStatusCode", "200").put("hekStatusMessage", "OK").put("pageCount", files.size())
                .put("docHashes", received).put("trackingId", trackingId).put("uploadTime", uploadTime));
    }

    // ======== file storage ========

    private synchronized MockResponse fileStorage(String path) throws Exception {
        String content = "/service-app-static/leistungen_a-z.json".equals(path) ? adviserAz
                : "/service-app-static/app-news.json".equals(path) ? adviserNews : null;
        if (content == null) {
            // the PDFs the download centre's index links to
            String form = downloadName(new JSONObject(downloadCenter), path);
            if (form == null) {
                throw new Refusal(404, "not found: " + path);
            }
            return pdf(Pdf.write(form, Arrays.asList("Formular zum Ausdrucken", "Bitte ausfuellen und unterschrieben zurueckschicken.")));
        }
        return json(content);
    }

    /** The name of the download centre's PDF entry at that path of the file storage, or null. */
    private static String downloadName(JSONObject entry, String path) throws Exception {
        if ("pdf".equals(entry.optString("typ")) && !entry.isNull("url") && path.equals(new java.net.URI(entry.getString("url")).getPath())) {
            return entry.getString("name");
        }
        JSONArray content = entry.optJSONArray("content");
        for (int i = 0; content != null && i < content.length(); i++) {
            String name = downloadName(content.getJSONObject(i), path);
            if (name != null) {
                return name;
            }
        }
        return null;
    }

    // ======== helpers ========

    /** IBAN check digits (ISO 13616, mod 97). */
    static final class Iban {
        static boolean valid(String iban) {
            String plain = iban.replace(" ", "").toUpperCase(Locale.ROOT);
            if (!plain.matches("[A-Z]{2}[0-9]{2}[A-Z0-9]{11,30}")) {
                return false;
            }
            String rearranged = plain.substring(4) + plain.substring(0, 4);
            int rest = 0;
            for (char c : rearranged.toCharArray()) {
                int value = Character.getNumericValue(c);
                rest = (value > 9 ? rest * 100 + value : rest * 10 + value) % 97;
            }
            return rest == 1;
        }
    }

    /** A one-page PDF (A4, Helvetica) with a title and lines of text. */
    static final class Pdf {
        static byte[] write(String title, List<String> lines) {
            StringBuilder text = new StringBuilder("BT /F1 16 Tf 56 780 Td (").append(escape(title)).append(") Tj /F1 11 Tf");
            for (String line : lines) {
                text.append(" 0 -18 Td (").append(escape(line)).append(") Tj");
            }
            text.append(" ET");
            byte[] content = text.toString().getBytes(StandardCharsets.ISO_8859_1);
            String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                    "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                    "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>",
                    "<< /Length " + content.length + " >>\nstream\n" + new String(content, StandardCharsets.ISO_8859_1) + "\nendstream"};
            StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
            int[] offsets = new int[objects.length];
            for (int i = 0; i < objects.length; i++) {
                offsets[i] = pdf.length();
                pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
            }
            int xref = pdf.length();
            pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
            for (int offset : offsets) {
                pdf.append(String.format("%010d 00000 n \n", offset));
            }
            pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
            return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
        }

        private static String escape(String text) {
            return text.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
        }
    }
}
