// Base of the stand-ins that the app's clients reach with plain HTTP to a host name (not part of the
// app): listen() starts the server and makes it the JVM's HTTP proxy (http.proxyHost/http.proxyPort);
// close() stops it and restores the settings.
package standin.backend;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public abstract class HttpProxyStandIn extends Dispatcher implements AutoCloseable {

    private final MockWebServer server = new MockWebServer();
    private final String previousHost = System.getProperty("http.proxyHost");
    private final String previousPort = System.getProperty("http.proxyPort");

    void listen() throws IOException {
        server.setDispatcher(this);
        server.start();
        System.setProperty("http.proxyHost", server.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    /**
     * The URL a proxied request names in its request line; RecordedRequest.getPath() keeps only paths
     * that start with "/" and gives "/" for it.
     */
    static HttpUrl url(RecordedRequest request) {
        return HttpUrl.parse(request.getRequestLine().split(" ")[1]);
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
