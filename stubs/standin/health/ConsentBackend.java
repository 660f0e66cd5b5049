// Stand-in for the health platform's consent backend (not part of the app): the host
// "consent-management-backend.<ePA base domain>". The engine's TextRepositoryImpl reads the consent texts
// there (GET /api/consent/content/<insurer>/<type>, the text's version in the ETag), the ePA's
// ConsentServiceImpl grants the user's consents (POST /api/consents), lists them
// (GET /api/consents?validity=...) and reads and updates a permanent one (/api/consents/permanent/<type>,
// its revision in the ETag). It keeps the texts published to it (one for each consent type to begin
// with; the last one of a type is its current version) and, per user of the ePA identity provider's
// bearer tokens, the consents granted to it.
package standin.health;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import com.ibm.health.contract.ConsentTypeContent;

public final class ConsentBackend {

    /** Consent type to its current text: version and title. */
    private final Map<String, String[]> texts = new HashMap<>();
    private final Map<String, List<JSONObject>> consents = new HashMap<>();
    private final Function<String, String> userOfToken;

    /** userOfToken: the user a bearer token was issued to, or null. */
    public ConsentBackend(Function<String, String> userOfToken) {
        this.userOfToken = userOfToken;
        for (ConsentTypeContent type : ConsentTypeContent.values()) {
            if (!type.getValue().isEmpty()) {
                String name = type.getValue().toLowerCase().replace('-', ' ');
                publish(type.getValue(), "1", Character.toUpperCase(name.charAt(0)) + name.substring(1));
            }
        }
    }

    /** Publishes a new text of a consent type (e.g. "DATA-PRIVACY"), which becomes its current version. */
    public synchronized void publish(String type, String version, String title) {
        texts.put(type, new String[] {version, title});
    }

    /** The consents the user granted so far, oldest first. */
    public synchronized List<JSONObject> consents(String user) {
        return new ArrayList<>(consents.getOrDefault(user, new ArrayList<>()));
    }

    public synchronized MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        List<String> path = url.pathSegments();
        if (path.size() >= 5 && url.encodedPath().startsWith("/api/consent/content/") && "GET".equals(request.getMethod())) {
            String[] text = texts.get(path.get(4));
            if (text == null) return new MockResponse().setResponseCode(404);
            if (path.size() == 6 && path.get(5).equals("externalcontent")) {
                return new MockResponse().setHeader("Content-Type", "text/html").setBody("<html><body><p>" + text[1] + "</p></body></html>");
            }
            return new MockResponse().setHeader("Content-Type", "text/html").setHeader("ETag", text[0])
                    .setBody("<html><head><title>" + text[1] + "</title></head><body><p>" + text[1] + " (" + path.get(3) + ", " + text[0] + ")</p></body></html>");
        }
        String authorization = request.getHeader("Authorization");
        String user = authorization != null && authorization.startsWith("Bearer ") ? userOfToken.apply(authorization.substring(7)) : null;
        if (user == null) return new MockResponse().setResponseCode(401);
        List<JSONObject> granted = consents.computeIfAbsent(user, key -> new ArrayList<>());
        if (path.size() == 4 && url.encodedPath().startsWith("/api/consents/permanent/")) {
            int index = permanent(granted, path.get(3));
            if ("GET".equals(request.getMethod())) {
                return index < 0 ? new MockResponse().setResponseCode(404)
                        : json(200, granted.get(index)).setHeader("ETag", revision(granted.get(index)));
            }
            if (!"PUT".equals(request.getMethod())) return new MockResponse().setResponseCode(405);
            if (index < 0) return new MockResponse().setResponseCode(404);
            if (!revision(granted.get(index)).equals(request.getHeader("If-Match"))) return new MockResponse().setResponseCode(412);
            JSONObject consent = read(request);
            if (consent == null) return new MockResponse().setResponseCode(400);
            granted.set(index, consent);
            return json(200, consent);
        }
        if (!url.encodedPath().equals("/api/consents")) return new MockResponse().setResponseCode(404);
        if ("GET".equals(request.getMethod())) {
            String validity = url.queryParameter("validity");
            JSONArray list = new JSONArray();
            for (JSONObject consent : granted) {
                if (validity == null || validity.isEmpty() || validity.equals(consent.optString("validityType"))) list.put(consent);
            }
            return new MockResponse().setHeader("Content-Type", "application/json").setBody(list.toString());
        }
        if (!"POST".equals(request.getMethod())) return new MockResponse().setResponseCode(405);
        JSONObject consent = read(request);
        JSONObject state = consent == null ? null : consent.optJSONObject("currentState");
        if (!texts.containsKey(consent == null ? null : consent.optString("type")) || state == null || state.optString("status").isEmpty()) {
            return new MockResponse().setResponseCode(400);
        }
        // a permanent consent stands once: it is changed through its own resource
        if ("PERMANENT".equals(consent.optString("validityType")) && permanent(granted, consent.optString("type")) >= 0) {
            return new MockResponse().setResponseCode(409);
        }
        granted.add(consent);
        return json(201, consent);
    }

    private static int permanent(List<JSONObject> granted, String type) {
        for (int i = 0; i < granted.size(); i++) {
            if (type.equals(granted.get(i).optString("type")) && "PERMANENT".equals(granted.get(i).optString("validityType"))) return i;
        }
        return -1;
    }

    private static String revision(JSONObject consent) {
        return Integer.toHexString(consent.toString().hashCode());
    }

    private static JSONObject read(RecordedRequest request) {
        try {
            return new JSONObject(request.getBody().readUtf8());
        } catch (JSONException e) {
            return null;
        }
    }

    private static MockResponse json(int status, JSONObject body) {
        return new MockResponse().setResponseCode(status).setHeader("Content-Type", "application/vnd.healthplatform.consent.v1+json").setBody(body.toString());
    }
}
