// Stand-in for the ePA contract termination backend (not part of the app): the host
// "termination-backend.<base domain>" that ContractTerminationDataSource posts to, under /api. It
// keeps the terminations and withdrawals it is sent, in order, and answers from them: a termination
// or revocation is stored and answered 201; a withdrawal is answered 202 when a termination
// (type Withdrawal) stands and withdraws it, otherwise 409. The client sends plain HTTP to that host
// name, so start() makes this server the JVM's HTTP proxy (http.proxyHost/http.proxyPort);
// close() stops it and restores the settings.
package standin.backend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public final class TerminationBackend extends Dispatcher implements AutoCloseable {

    /** One request the backend accepted: its path ("/api/termination", "/api/termination/withdrawal") and body. */
    public static final class Entry {
        public final String host;
        public final String path;
        public final String contentType;
        public final JSONObject body;

        Entry(String host, String path, String contentType, JSONObject body) {
            this.host = host;
            this.path = path;
            this.contentType = contentType;
            this.body = body;
        }
    }

    private final MockWebServer server = new MockWebServer();
    private final List<Entry> entries = new ArrayList<>();
    private final String previousHost = System.getProperty("http.proxyHost");
    private final String previousPort = System.getProperty("http.proxyPort");

    public static TerminationBackend start() throws IOException {
        TerminationBackend backend = new TerminationBackend();
        backend.server.setDispatcher(backend);
        backend.server.start();
        System.setProperty("http.proxyHost", backend.server.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(backend.server.getPort()));
        return backend;
    }

    /** What the backend accepted so far, oldest first. */
    public synchronized List<Entry> entries() {
        return new ArrayList<>(entries);
    }

    /** The termination that stands (type and created), or null when none was sent or it was withdrawn. */
    public synchronized JSONObject currentTermination() {
        JSONObject current = null;
        for (Entry entry : entries) {
            if (entry.path.endsWith("/termination")) current = entry.body;
            else if (entry.path.endsWith("/termination/withdrawal")) current = null;
        }
        return current;
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        // A proxied request names the whole URL in its request line.
        String target = request.getPath();
        HttpUrl url = target != null && target.startsWith("http") ? HttpUrl.parse(target) : request.getRequestUrl();
        String host = request.getHeader("Host");
        if (url == null || host == null || !host.startsWith("termination-backend.") || !"POST".equals(request.getMethod())) {
            return new MockResponse().setResponseCode(404);
        }
        JSONObject body;
        try {
            body = new JSONObject(request.getBody().readUtf8());
        } catch (JSONException e) {
            return new MockResponse().setResponseCode(400);
        }
        String path = url.encodedPath();
        String contentType = request.getHeader("Content-Type");
        if (path.equals("/api/termination")) {
            String type = body.optString("type");
            if (!type.equals("Withdrawal") && !type.equals("Revocation") || body.optString("created").isEmpty()) {
                return new MockResponse().setResponseCode(400);
            }
            entries.add(new Entry(host, path, contentType, body));
            return new MockResponse().setResponseCode(201);
        }
        if (path.equals("/api/termination/withdrawal")) {
            JSONObject current = currentTermination();
            if (current == null || !current.optString("type").equals("Withdrawal")) {
                return new MockResponse().setResponseCode(409);
            }
            entries.add(new Entry(host, path, contentType, body));
            return new MockResponse().setResponseCode(202);
        }
        return new MockResponse().setResponseCode(404);
    }

    @Override
    public void close() throws IOException {
        restore("http.proxyHost", previousHost);
        restore("http.proxyPort", previousPort);
        server.shutdown();
    }

    private static void restore(String key, String value) {
        if (value == null) System.clearProperty(key);
        else System.setProperty(key, value);
    }
}
