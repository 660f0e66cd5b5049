// Stand-in for the health platform's consent backend (not part of the app): the host
// "consent-management-backend.<base domain>". The engine's TextRepositoryImpl reads the consent texts
// there (GET /api/consent/content/<insurer>/<type>, the text's version in the ETag), the ePA's
// ConsentServiceImpl grants the user's consents (POST /api/consents) and lists them
// (GET /api/consents?validity=...). It keeps the texts published to it (the last one of a type is its
// current version) and the consents granted to it; consents need a bearer token. The clients send plain
// HTTP to that host name, so start() makes this server the JVM's HTTP proxy (http.proxyHost/Port);
// close() stops it and restores the settings.
package standin.backend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public final class ConsentBackend extends HttpProxyStandIn {

    /** Consent type to its current text: version and title. */
    private final Map<String, String[]> texts = new HashMap<>();
    private final List<JSONObject> consents = new ArrayList<>();

    public static ConsentBackend start() throws IOException {
        ConsentBackend backend = new ConsentBackend();
        backend.listen();
        return backend;
    }

    /** Publishes a new text of a consent type (e.g. "DATA-PRIVACY"), which becomes its current version. */
    public synchronized void publish(String type, String version, String title) {
        texts.put(type, new String[] {version, title});
    }

    /** The consents granted so far, oldest first. */
    public synchronized List<JSONObject> consents() {
        return new ArrayList<>(consents);
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = url(request);
        String host = request.getHeader("Host");
        if (url == null || host == null || !host.startsWith("consent-management-backend.")) {
            return new MockResponse().setResponseCode(404);
        }
        List<String> path = url.pathSegments();
        if (path.size() == 5 && url.encodedPath().startsWith("/api/consent/content/") && "GET".equals(request.getMethod())) {
            String[] text = texts.get(path.get(4));
            if (text == null) return new MockResponse().setResponseCode(404);
            return new MockResponse().setHeader("Content-Type", "text/html").setHeader("ETag", text[0])
                    .setBody("<html><head><title>" + text[1] + "</title></head><body><p>" + text[1] + " (" + path.get(3) + ", " + text[0] + ")</p></body></html>");
        }
        if (!url.encodedPath().equals("/api/consents")) return new MockResponse().setResponseCode(404);
        String authorization = request.getHeader("Authorization");
        if (authorization == null || !authorization.startsWith("Bearer ")) return new MockResponse().setResponseCode(401);
        if ("GET".equals(request.getMethod())) {
            String validity = url.queryParameter("validity");
            JSONArray list = new JSONArray();
            for (JSONObject consent : consents) {
                if (validity == null || validity.isEmpty() || validity.equals(consent.optString("validityType"))) list.put(consent);
            }
            return new MockResponse().setHeader("Content-Type", "application/json").setBody(list.toString());
        }
        if (!"POST".equals(request.getMethod())) return new MockResponse().setResponseCode(405);
        JSONObject consent;
        try {
            consent = new JSONObject(request.getBody().readUtf8());
        } catch (JSONException e) {
            return new MockResponse().setResponseCode(400);
        }
        JSONObject state = consent.optJSONObject("currentState");
        if (!texts.containsKey(consent.optString("type")) || state == null || state.optString("status").isEmpty()) {
            return new MockResponse().setResponseCode(400);
        }
        for (JSONObject granted : consents) {
            // a permanent consent stands once: it is changed through its own resource
            if ("PERMANENT".equals(consent.optString("validityType")) && granted.optString("type").equals(consent.optString("type"))
                    && "PERMANENT".equals(granted.optString("validityType"))) {
                return new MockResponse().setResponseCode(409);
            }
        }
        consents.add(consent);
        return new MockResponse().setResponseCode(201).setHeader("Content-Type", "application/vnd.healthplatform.consent.v1+json").setBody(consent.toString());
    }
}
