// Stand-in for the ePA contract termination backend (not part of the app): the host
// "termination-backend.<base domain>" that ContractTerminationDataSource posts to, under /api. It
// keeps the terminations (types Withdrawal and Revocation) it is sent, in order, and answers 201.
// The client sends plain HTTP to that host name, so start() makes this server the JVM's HTTP proxy
// (http.proxyHost/http.proxyPort); close() stops it and restores the settings.
package standin.backend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public final class TerminationBackend extends HttpProxyStandIn {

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

    public static TerminationBackend start() throws IOException {
        TerminationBackend backend = new TerminationBackend();
        backend.listen();
        return backend;
    }

    /** The terminations accepted so far, oldest first. */
    public synchronized List<Entry> entries() {
        return new ArrayList<>(entries);
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = url(request);
        if (url == null || !url.host().startsWith("termination-backend.") || !"POST".equals(request.getMethod())
                || !url.encodedPath().equals("/api/termination")) {
            return new MockResponse().setResponseCode(404);
        }
        JSONObject body;
        try {
            body = new JSONObject(request.getBody().readUtf8());
        } catch (JSONException e) {
            return new MockResponse().setResponseCode(400);
        }
        String type = body.optString("type");
        if (!type.equals("Withdrawal") && !type.equals("Revocation") || body.optString("created").isEmpty()) {
            return new MockResponse().setResponseCode(400);
        }
        entries.add(new Entry(url, request.getHeader("Content-Type"), body));
        return new MockResponse().setResponseCode(201);
    }
}
