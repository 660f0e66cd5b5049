// Stand-in for the EGA resource backends (https://<service>.<env base domain>/api/..., not reachable
// here), a plain local server's dispatcher on okhttp's MockWebServer: skeleton, filled in below.
package standin.health.ega;

import java.util.function.Function;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public final class EgaBackends {

    private final Function<String, String> userOfToken;

    /** userOfToken: the user id the identity provider issued this bearer access token to, or null (then 401). */
    public EgaBackends(Function<String, String> userOfToken) {
        this.userOfToken = userOfToken;
    }

    /** Answers a request to any EGA backend host "<service>.<EGA env base domain>" (Host header, port stripped). */
    public MockResponse dispatch(RecordedRequest request) {
        String auth = request.getHeader("Authorization");
        String user = auth != null && auth.startsWith("Bearer ") ? userOfToken.apply(auth.substring(7)) : null;
        if (user == null) {
            return new MockResponse().setResponseCode(401);
        }
        return new MockResponse().setResponseCode(404);
    }
}
