// The script of the video chat backend stand-in's agent page (EmpathyBackend) as a device's web view runs it
// (not part of the app): Robolectric's WebView loads no page and runs no script. Opened on the page URL that the
// SDK loaded and on the SDK's JavaScript bridge, it loads the page (the backend takes the survey from its URL) and
// names the page's module and session to the bridge; relayMessages() is the page's timer (the session's messages
// for the customer go to the bridge in order); evaluate() is the page's module running what the SDK evaluates in
// it (deliverMessage posts the SDK's message to the backend).
package standin.empathy;

import java.io.IOException;
import java.net.Proxy;

import de.eltavan.empathy.sdk.EmpathyJavaScriptInterface;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

public final class AgentPageScript {

  private final OkHttpClient client = new OkHttpClient.Builder().proxy(Proxy.NO_PROXY).build();
  private final EmpathyJavaScriptInterface bridge;
  /** The page's base, "/agent/<session>" on the backend. */
  private final HttpUrl base;
  /** The page as the web view loaded it. */
  public final String page;

  public AgentPageScript(String pageUrl, EmpathyJavaScriptInterface bridge) throws IOException {
    this.bridge = bridge;
    base = HttpUrl.get(pageUrl).newBuilder().query(null).build();
    page = call(new Request.Builder().url(pageUrl));
    bridge.init(EmpathyBackend.PAGE_MODULE, base.pathSegments().get(1));
  }

  /** One tick of the page's timer: the messages for the customer since the last one, to the bridge. */
  public void relayMessages() throws IOException, JSONException {
    JSONArray messages = new JSONArray(call(new Request.Builder().url(base + "/messages")));
    for (int i = 0; i < messages.length(); i++) {
      bridge.deliverMessage(messages.getJSONObject(i).toString());
    }
  }

  /** Runs "<module>.deliverMessage(<JSON string>)", which the SDK evaluates in the page. */
  public void evaluate(String javascript) throws IOException, JSONException {
    String call = EmpathyBackend.PAGE_MODULE + ".deliverMessage(";
    if (!javascript.startsWith(call) || !javascript.endsWith(")")) {
      throw new IllegalArgumentException("the page has no such function: " + javascript);
    }
    String payload = (String) new JSONTokener(javascript.substring(call.length(), javascript.length() - 1)).nextValue();
    call(new Request.Builder().url(base + "/customer").post(RequestBody.create(payload, MediaType.get("text/plain"))));
  }

  private String call(Request.Builder request) throws IOException {
    try (Response response = client.newCall(request.build()).execute()) {
      if (!response.isSuccessful()) {
        throw new IOException(response.request().url() + ": " + response.code());
      }
      return response.body().string();
    }
  }
}
