// Stand-in for a realm of the health platform's identity provider (a sign-in service, not part of
// the app): a plain Keycloak-like realm that brokers the host app's login. Its login endpoint
// (protocol/openid-connect/auth with the broker hint) starts a session with a cookie and sends the
// browser to the broker, whose endpoint takes the OAuth code the app's IAM issued (checked against
// the IAM stand-in, which names the device and its insurant), then either asks the app for a
// required action (ega://login with required_action and action_uri) or issues an authorization
// code for the client. The token endpoint trades codes and refresh tokens for access tokens (JWT
// form, unsigned, carrying the user, the insurant number and the login's nonce). Per user it keeps
// the required actions still to do (set by a test, e.g. EPA_MIGRATION for a user who is to move to
// the ePA; DEPOSIT_KEYS while the user has no key deposit, where the realm registers users in
// accounts: the EGA's user profile) and the answers the app gave to them. The EGA realm and the ePA
// web login's realm are two of these.
package standin.health;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.Base64;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;

import standin.iam.IamServer;

public final class IdentityProvider {

    /** The action that takes the user's key pair (publickey, privatekey) for the deposit. */
    public static final String DEPOSIT_KEYS = "DEPOSIT_KEYS";

    /** Where a realm registers its users (the EGA's user profile backend): key deposits and phone numbers. */
    public interface Accounts {
        boolean hasKeys(String user);

        void depositKeys(String user, String publicKey, String privateKey, String termsVersion, String privacyVersion);

        void verifyPhoneNumber(String user, String phoneNumber);
    }

    private static final class Session {
        final String id;
        final String nonce;
        String state;
        String user;

        Session(String id, String nonce) {
            this.id = id;
            this.nonce = nonce;
        }
    }

    private static final class User {
        final Deque<String[]> actions = new ArrayDeque<>();
        final Map<String, Map<String, String>> answers = new LinkedHashMap<>();
    }

    private final HttpUrl realm;
    private final String clientId;
    private final String brokerAlias;
    private final IamServer iam;
    private final String redirectSeparator;
    private final Accounts accounts;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Session> codes = new HashMap<>();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    private final Map<String, String> accessTokens = new ConcurrentHashMap<>();

    /**
     * realmUrl: the realm's URL ending in "/" (the app's identityProviderUrl); clientId and brokerAlias: the app's
     * OAuth client and the identity provider hint that names the host's login; redirectSeparator: "#" or "?", how
     * the client takes the answer on its redirect URI; accounts: where the realm registers its users, or null for a
     * realm without key deposits.
     */
    public IdentityProvider(String realmUrl, String clientId, String brokerAlias, IamServer iam, String redirectSeparator,
                            Accounts accounts) {
        this.realm = HttpUrl.get(realmUrl);
        this.clientId = clientId;
        this.brokerAlias = brokerAlias;
        this.iam = iam;
        this.redirectSeparator = redirectSeparator;
        this.accounts = accounts;
    }

    /** The host the realm is reached at. */
    public String host() {
        return realm.host();
    }

    /** Adds a required action (e.g. "EPA_MIGRATION") the user is asked for at the next login, with extra parameters for the app. */
    public synchronized void requireAction(String user, String action, String... parameters) {
        String[] entry = new String[parameters.length + 1];
        entry[0] = action;
        System.arraycopy(parameters, 0, entry, 1, parameters.length);
        user(user).actions.add(entry);
    }

    /** The parameters the app answered the user's last action of that name with, or null. */
    public synchronized Map<String, String> answer(String user, String action) {
        return user(user).answers.get(action);
    }

    /** The user a valid access token of this realm was issued to, or null. */
    public String userOfAccessToken(String token) {
        return token == null ? null : accessTokens.get(token);
    }

    public synchronized MockResponse dispatch(RecordedRequest request) {
        try {
            return answer(request);
        } catch (Exception e) {
            return new MockResponse().setResponseCode(500);
        }
    }

    private MockResponse answer(RecordedRequest request) throws Exception {
        HttpUrl url = realm.resolve(request.getPath());
        String path = url.encodedPath().startsWith(realm.encodedPath()) ? url.encodedPath().substring(realm.encodedPath().length()) : null;
        if (path == null) {
            return new MockResponse().setResponseCode(404);
        }
        Session session = sessions.get(cookie(request, "AUTH_SESSION_ID"));
        switch (path) {
            case "":
                return new MockResponse().setHeader("Content-Type", "text/html").setBody(request.getMethod().equals("HEAD") ? "" : "<html><body>realm</body></html>");
            case "protocol/openid-connect/auth":
                if (!clientId.equals(url.queryParameter("client_id")) || url.queryParameter("nonce") == null) {
                    return redirect(url.queryParameter("redirect_uri") + redirectSeparator + "error=unauthorized_client");
                }
                Session created = new Session(id(), url.queryParameter("nonce"));
                sessions.put(created.id, created);
                return redirect(realm + "login-actions/authenticate?session_code=" + created.id + "&hint=" + url.queryParameter("kc_idp_hint"))
                        .addHeader("Set-Cookie", "AUTH_SESSION_ID=" + created.id + "; Path=" + realm.encodedPath() + "; HttpOnly");
            case "login-actions/authenticate":
                if (session == null || !session.id.equals(url.queryParameter("session_code")) || !brokerAlias.equals(url.queryParameter("hint"))) {
                    return page(400, "Page has expired");
                }
                session.state = id();
                return redirect(realm + "broker/" + brokerAlias + "/login?session_code=" + session.id + "&state=" + session.state);
            case "login-actions/required-action":
                session = sessions.get(url.queryParameter("session_code"));
                if (session == null || session.user == null) {
                    return page(400, "Page has expired");
                }
                return completeAction(session, url);
            case "protocol/openid-connect/token":
                return token(form(request.getBody().readUtf8()));
            default:
                if (path.equals("broker/" + brokerAlias + "/endpoint")) {
                    return brokerEndpoint(session, url);
                }
                return new MockResponse().setResponseCode(404);
        }
    }

    /** The broker's return: the host's code names the user, who is logged in (or asked for the next required action). */
    private MockResponse brokerEndpoint(Session session, HttpUrl url) throws Exception {
        if (session == null || session.state == null || !session.state.equals(url.queryParameter("state"))) {
            return page(400, "You took too long to login");
        }
        JSONObject issued = url.queryParameter("code") == null ? null : iam.redeemAuthorizationCode(url.queryParameter("code"));
        Object insurant = issued == null ? null : iam.getUserData(issued.optString("device_id")).get("kvnr");
        if (insurant == null) {
            return redirect("ega://login" + redirectSeparator + "error=access_denied&error_description=broker+login+failed&state=" + session.state);
        }
        session.user = insurant.toString();
        return next(session);
    }

    /** The app answered the action it was asked for: the answer is kept (a deposit or phone number goes to the accounts). */
    private MockResponse completeAction(Session session, HttpUrl url) throws Exception {
        User user = user(session.user);
        String[] action = user.actions.peek();
        if (action == null || !action[0].equals(url.queryParameter("execution"))) {
            return page(400, "Unexpected error when authenticating with identity provider");
        }
        Map<String, String> answer = new LinkedHashMap<>();
        for (String name : url.queryParameterNames()) {
            if (!name.equals("session_code") && !name.equals("execution")) answer.put(name, url.queryParameter(name));
        }
        if (action[0].equals(DEPOSIT_KEYS)) {
            if (answer.get("publickey") == null || answer.get("privatekey") == null) {
                return page(400, "Unexpected error when authenticating with identity provider");
            }
            accounts.depositKeys(session.user, answer.get("publickey"), answer.get("privatekey"),
                    answer.get("terms_conditions_version"), answer.get("data_privacy_version"));
        }
        if (action[0].equals("VERIFY_PHONE_NUMBER") && accounts != null && answer.get("phone_number") != null) {
            accounts.verifyPhoneNumber(session.user, answer.get("phone_number"));
        }
        user.actions.remove();
        user.answers.put(action[0], answer);
        return next(session);
    }

    /** Redirects to the app with the user's next required action or, with none left, an authorization code. */
    private MockResponse next(Session session) throws Exception {
        User user = user(session.user);
        if (accounts != null && !accounts.hasKeys(session.user) && user.actions.stream().noneMatch(a -> a[0].equals(DEPOSIT_KEYS))) {
            user.actions.addFirst(new String[]{DEPOSIT_KEYS});
        }
        String[] action = user.actions.peek();
        if (action != null) {
            String actionUri = realm + "login-actions/required-action?session_code=" + session.id + "&execution=" + action[0];
            StringBuilder location = new StringBuilder("ega://login" + redirectSeparator + "required_action=" + action[0]
                    + "&action_uri=" + URLEncoder.encode(actionUri, StandardCharsets.UTF_8));
            for (int i = 1; i + 1 < action.length; i += 2) {
                location.append('&').append(action[i]).append('=').append(URLEncoder.encode(action[i + 1], StandardCharsets.UTF_8));
            }
            return redirect(location.toString());
        }
        String code = id();
        codes.put(code, session);
        sessions.remove(session.id);
        return redirect("ega://login" + redirectSeparator + "state=" + session.state + "&session_state=" + id() + "&code=" + code);
    }

    private MockResponse token(Map<String, String> form) throws Exception {
        if (!clientId.equals(form.get("client_id"))) {
            return error("unauthorized_client");
        }
        String user;
        String nonce = null;
        if ("authorization_code".equals(form.get("grant_type"))) {
            Session session = codes.remove(form.get("code"));
            if (session == null) return error("invalid_grant");
            user = session.user;
            nonce = session.nonce;
        } else if ("refresh_token".equals(form.get("grant_type"))) {
            user = refreshTokens.remove(form.get("refresh_token"));
            if (user == null) return error("invalid_grant");
        } else {
            return error("unsupported_grant_type");
        }
        String refreshToken = id();
        refreshTokens.put(refreshToken, user);
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(new JSONObject()
                .put("access_token", accessToken(user, nonce)).put("refresh_token", refreshToken).put("token_type", "bearer")
                .put("expires_in", 300).toString());
    }

    /** A new access token of the user: a JWT (unsigned) with the user, the insurant number and the login's nonce. */
    private String accessToken(String user, String nonce) throws Exception {
        JSONObject claims = new JSONObject().put("iss", realm.toString()).put("sub", user).put("kvnr", user).put("azp", clientId)
                .put("iat", System.currentTimeMillis() / 1000);
        if (nonce != null) claims.put("nonce", nonce);
        Base64.Encoder base64 = Base64.getUrlEncoder().withoutPadding();
        String token = base64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + base64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8)) + "." + id();
        accessTokens.put(token, user);
        return token;
    }

    private User user(String id) {
        return users.computeIfAbsent(id, key -> new User());
    }

    private String id() {
        byte[] bytes = new byte[12];
        random.nextBytes(bytes);
        StringBuilder id = new StringBuilder();
        for (byte b : bytes) id.append(String.format("%02x", b));
        return id.toString();
    }

    private static String cookie(RecordedRequest request, String name) {
        for (String header : request.getHeaders().values("Cookie")) {
            for (String cookie : header.split(";")) {
                if (cookie.trim().startsWith(name + "=")) return cookie.trim().substring(name.length() + 1);
            }
        }
        return null;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int at = pair.indexOf('=');
            if (at > 0) form.put(URLDecoder.decode(pair.substring(0, at), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(at + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    private static MockResponse redirect(String location) {
        return new MockResponse().setResponseCode(302).setHeader("Location", location);
    }

    private static MockResponse page(int status, String message) {
        return new MockResponse().setResponseCode(status).setHeader("Content-Type", "text/html").setBody("<html><body><p>" + message + "</p></body></html>");
    }

    private static MockResponse error(String error) throws Exception {
        return new MockResponse().setResponseCode(400).setHeader("Content-Type", "application/json").setBody(new JSONObject().put("error", error).toString());
    }
}
