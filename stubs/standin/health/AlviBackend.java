// Stand-in for the insurer's alternative identification service (ALVI, not part of the app): the host
// "alvi.<ePA base domain>". CreateAlviService asks it at /create, with an OAuth code of the host app's
// IAM client as bearer token, to create the ALVI of the insurant that code was issued for; the code is
// checked against the IAM stand-in. It keeps the insurants who have an ALVI and answers 200 once the
// ALVI exists (it creates it at once), 401 for a token the IAM did not issue.
package standin.health;

import java.util.HashSet;
import java.util.Set;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;

import standin.iam.IamServer;

public final class AlviBackend {

    private final IamServer iam;
    private final Set<String> alvis = new HashSet<>();

    public AlviBackend(IamServer iam) {
        this.iam = iam;
    }

    /** Whether the insurant (KV number) has an ALVI. */
    public synchronized boolean hasAlvi(String insurant) {
        return alvis.contains(insurant);
    }

    public synchronized MockResponse dispatch(RecordedRequest request) {
        if (!"GET".equals(request.getMethod()) || !"/create".equals(request.getRequestUrl().encodedPath())) {
            return new MockResponse().setResponseCode(404);
        }
        String authorization = request.getHeader("Authorization");
        JSONObject issued = authorization != null && authorization.startsWith("Bearer ")
                ? iam.redeemAuthorizationCode(authorization.substring(7)) : null;
        Object insurant = issued == null ? null : iam.getUserData(issued.optString("device_id")).get("kvnr");
        if (insurant == null) {
            return new MockResponse().setResponseCode(401);
        }
        alvis.add(insurant.toString());
        return new MockResponse().setHeader("Content-Type", "application/json").setBody("{}");
    }
}
