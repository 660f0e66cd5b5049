// Part of the EGA backends stand-in (see EgaBackends): one request to an EGA backend as a service
// sees it: the signed-in user, the host's service name, the path below the route the service is
// registered at, query, headers and body, and the answers the backends give (JSON in the media type
// the app asked for, empty statuses, error bodies in the backends' error form).
package standin.health.ega;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public final class EgaCall {

    /** The user id the identity provider issued the request's bearer token to. */
    public final String user;
    /** The host without port, e.g. "appointment-backend.preprod.service.example". */
    public final String host;
    /** The host's first label, e.g. "appointment-backend". */
    public final String service;
    public final String method;
    public final HttpUrl url;
    /** The path's segments below "/api" (the whole path where there is no "/api"), no trailing empty segment. */
    public final List<String> path;
    /** True if the path ends in "/" (a read of the user's one resource, where a backend keeps one). */
    public final boolean slash;
    /** The route the answering service is registered at, e.g. "medical-cases". */
    public final String route;
    /** The segments below that route. */
    public final List<String> rest;
    public final RecordedRequest request;
    private final byte[] body;

    EgaCall(String user, String host, HttpUrl url, List<String> path, int routeLength, RecordedRequest request) {
        this.user = user;
        this.host = host;
        this.service = host.substring(0, host.indexOf('.'));
        this.method = request.getMethod();
        this.url = url;
        this.path = Collections.unmodifiableList(path);
        this.slash = url.encodedPath().endsWith("/");
        this.route = String.join("/", this.path.subList(0, routeLength));
        this.rest = this.path.subList(routeLength, path.size());
        this.request = request;
        this.body = request.getBody().readByteArray();
    }

    /** True for this method and a rest path of exactly these segments ("*" stands for any one segment). */
    public boolean is(String method, String... segments) {
        if (!this.method.equals(method) || rest.size() != segments.length) {
            return false;
        }
        for (int i = 0; i < segments.length; i++) {
            if (!segments[i].equals("*") && !segments[i].equals(rest.get(i))) {
                return false;
            }
        }
        return true;
    }

    public String rest(int index) {
        return rest.get(index);
    }

    public String query(String name) {
        return url.queryParameter(name);
    }

    public List<String> queries(String name) {
        return url.queryParameterValues(name);
    }

    public String header(String name) {
        return request.getHeader(name);
    }

    public byte[] body() {
        return body;
    }

    public String text() {
        return new String(body, StandardCharsets.UTF_8);
    }

    public JsonElement json() {
        return JsonParser.parseString(text());
    }

    public JsonObject object() {
        return json().getAsJsonObject();
    }

    /** The absolute URL of a path below this host's "/api/", e.g. for a Location header. */
    public String location(String relative) {
        return "https://" + host + "/api/" + relative;
    }

    /** A JSON answer in the (first) JSON media type the request accepts (application/json where it asks for none). */
    public MockResponse json(int code, JsonElement body) {
        String accept = header("Accept");
        String type = "application/json";
        for (String accepted : accept == null ? new String[0] : accept.split(",")) {
            if (accepted.contains("json")) {
                type = accepted.trim();
                break;
            }
        }
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", type).setBody(body.toString());
    }

    public MockResponse json(JsonElement body) {
        return json(200, body);
    }

    public static MockResponse status(int code) {
        return new MockResponse().setResponseCode(code);
    }

    /** An error in the backends' error form (code, message), which the app's error converter reads. */
    public static MockResponse error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(error.toString());
    }
}
