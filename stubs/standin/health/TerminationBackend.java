// Stand-in for the ePA contract termination backend (not part of the app): the host
// "termination-backend.<ePA base domain>" that ContractTerminationDataSource posts to, under /api. It
// keeps the terminations (types Withdrawal and Revocation) it is sent, in order, and answers 201;
// a withdrawal of a termination (/api/termination/withdrawal) is kept the same way and answered 202.
package standin.health;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public final class TerminationBackend {

    /** One termination the backend accepted: the URL and content type it came with, and its body. */
    public static final class Entry {
        public final HttpUrl url;
        public final String contentType;
        public final JSONObject body;

        Entry(HttpUrl url, String contentType, JSONObject body) {
            this.url = url;
            this.contentType = contentType;
            this.body = body;
        }
    }

    private final List<Entry> entries = new ArrayList<>();

    /** The terminations accepted so far, oldest first. */
    public synchronized List<Entry> entries() {
        return new ArrayList<>(entries);
    }

    public synchronized MockResponse dispatch(RecordedRequest request) {
        String host = request.getHeader("Host") != null ? request.getHeader("Host") : request.getHeader(":authority");
        HttpUrl url = request.getRequestUrl().newBuilder().host(host.replaceFirst(":\\d+$", "")).port(443).build();
        boolean withdrawal = url.encodedPath().equals("/api/termination/withdrawal");
        if (!"POST".equals(request.getMethod()) || !withdrawal && !url.encodedPath().equals("/api/termination")) {
            return new MockResponse().setResponseCode(404);
        }
        JSONObject body;
        try {
            body = new JSONObject(request.getBody().readUtf8());
        } catch (JSONException e) {
            return new MockResponse().setResponseCode(400);
        }
        String type = body.optString("type");
        if (!withdrawal && !type.equals("Withdrawal") && !type.equals("Revocation") || body.optString("created").isEmpty()) {
            return new MockResponse().setResponseCode(400);
        }
        entries.add(new Entry(url, request.getHeader("Content-Type"), body));
        return new MockResponse().setResponseCode(withdrawal ? 202 : 201);
    }
}
