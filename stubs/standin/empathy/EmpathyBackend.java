// Stand-in for the video chat SDK's backend (<backendUrl>AppFrontendService.svc/..., not reachable
// here): a plain local HTTP server on okhttp's MockWebServer. It keeps tenants' groups with their
// agents (ready, busy or offline) and the queue of waiting customers, and answers GetGroupStatus,
// ConnectToNextAgentByGroup, ConnectToAgentByPin, SetPreSurveyData, GetGlassServiceConfig,
// CheckGlassServiceLicense, StartUploadPhoto and UploadPhotoChunk from that state. A connect
// answers the URL of an agent page that this server serves: the page names itself to the SDK's
// JavaScript bridge and relays the conversation's messages, which this server keeps per session
// (the agent's config and chat lines to the customer; the customer's lines and chat end back).
package standin.empathy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EmpathyBackend {

  /** Seconds a waiting customer is expected to wait per customer ahead and per busy agent. */
  private static final int SECONDS_PER_WAITING_CUSTOMER = 60;

  public enum AgentState { READY, BUSY, OFFLINE }

  /** The agent page's module, which the page names to the SDK's JavaScript bridge. */
  static final String PAGE_MODULE = "EmpathyPage";

  private static final class Agent {
    final String name;
    AgentState state = AgentState.READY;
    Session session;

    Agent(String name) {
      this.name = name;
    }
  }

  private static final class Group {
    final Map<String, Agent> agents = new LinkedHashMap<>();
    final Deque<Session> queue = new ArrayDeque<>();
    boolean video;
    JSONObject glassConfig;
  }

  private static final class Session {
    final String id = UUID.randomUUID().toString();
    final Group group;
    Agent agent;
    Map<String, String> survey = new HashMap<>();
    final List<JSONObject> toCustomer = new ArrayList<>();
    final List<JSONObject> fromCustomer = new ArrayList<>();

    Session(Group group) {
      this.group = group;
    }
  }

  private final MockWebServer server = new MockWebServer();
  private final Map<String, Group> groups = new HashMap<>();
  private final Map<String, Session> sessions = new HashMap<>();
  private final Map<String, Map<String, String>> surveys = new HashMap<>();
  private final Map<String, Agent> pins = new HashMap<>();
  private final Map<String, Group> groupOfPin = new HashMap<>();
  private final Map<String, List<String>> licensedDevices = new HashMap<>();
  private final Map<String, ByteArrayOutputStream> uploads = new HashMap<>();
  private final Map<String, String> sessionOfUpload = new HashMap<>();

  public EmpathyBackend() {
    server.setDispatcher(new Dispatcher() {
      @Override
      public MockResponse dispatch(RecordedRequest request) {
        return handle(request);
      }
    });
  }

  /**
   * Serves HTTPS with the given certificates; with tunnelProxy it also answers as the HTTPS proxy
   * that the JVM's proxy settings point the SDK's fixed backend host at.
   */
  public void useHttps(SSLSocketFactory sslSocketFactory, boolean tunnelProxy) {
    server.useHttps(sslSocketFactory, tunnelProxy);
  }

  public void start() throws IOException {
    server.start();
  }

  public void shutdown() throws IOException {
    server.shutdown();
  }

  /** The backend URL for the SDK, ending in "/". */
  public String url() {
    return server.url("/").toString();
  }

  //region State set up by the agents' side

  public synchronized void addAgent(String tenantHash, String groupHash, String name) {
    group(tenantHash, groupHash).agents.put(name, new Agent(name));
  }

  /** The group's agents talk to the customer by video (camera and microphone on), not by text. */
  public synchronized void setVideoGroup(String tenantHash, String groupHash) {
    group(tenantHash, groupHash).video = true;
  }

  /** READY agents take the next waiting customer at once. */
  public synchronized void setAgentState(String tenantHash, String groupHash, String name, AgentState state) {
    Group group = group(tenantHash, groupHash);
    Agent agent = group.agents.get(name);
    agent.state = state;
    if (state == AgentState.READY) {
      agent.session = null;
      assignWaiting(group);
    }
  }

  public synchronized String issuePin(String tenantHash, String groupHash, String agentName) {
    String pin = String.valueOf(100000 + pins.size());
    Group group = group(tenantHash, groupHash);
    pins.put(tenantHash + "/" + pin, group.agents.get(agentName));
    groupOfPin.put(tenantHash + "/" + pin, group);
    return pin;
  }

  public synchronized void setGlassConfig(String tenantHash, String groupHash, String activeColor, String inactiveColor, String logoUrl) {
    try {
      group(tenantHash, groupHash).glassConfig = new JSONObject().put("TenantHash", tenantHash).put("GroupHash", groupHash)
        .put("ButtonActiveColor", activeColor).put("ButtonInactiveColor", inactiveColor).put("CompanyLogoUrl", logoUrl);
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
  }

  public synchronized void licenseGlassDevice(String tenantId, String androidDeviceId) {
    licensedDevices.computeIfAbsent(tenantId, t -> new ArrayList<>()).add(androidDeviceId);
  }

  /** The agent of the session writes a chat line to the customer. */
  public synchronized void say(String sessionId, String text) {
    Session session = sessions.get(sessionId);
    session.toCustomer.add(message(session, "ChatMessage.Text", session.agent.name, text));
  }

  /** What the customer sent in the session, as the SDK's message objects. */
  public synchronized List<JSONObject> receivedFromCustomer(String sessionId) {
    return new ArrayList<>(sessions.get(sessionId).fromCustomer);
  }

  public synchronized Map<String, String> surveyOf(String sessionId) {
    return sessions.get(sessionId).survey;
  }

  public synchronized byte[] upload(String uploadId) {
    return uploads.get(uploadId).toByteArray();
  }

  /** The uploads that named the session when they started. */
  public synchronized List<String> uploadsOf(String sessionId) {
    List<String> ids = new ArrayList<>();
    sessionOfUpload.forEach((uploadId, session) -> { if (session.equals(sessionId)) ids.add(uploadId); });
    return ids;
  }

  //endregion

  private synchronized MockResponse handle(RecordedRequest request) {
    HttpUrl url = request.getRequestUrl();
    List<String> path = url.pathSegments();
    try {
      if (path.size() >= 2 && path.get(0).equals("AppFrontendService.svc")) {
        switch (path.get(1)) {
          case "GetGroupStatus": return getGroupStatus(url);
          case "ConnectToNextAgentByGroup": return connectToNextAgent(url);
          case "ConnectToAgentByPin": return connectByPin(url);
          case "SetPreSurveyData": return setPreSurveyData(url);
          case "GetGlassServiceConfig": return glassConfig(url);
          case "CheckGlassServiceLicense": return checkGlassLicense(url);
          case "StartUploadPhoto": return startUpload(new JSONObject(request.getBody().readUtf8()));
          case "UploadPhotoChunk": return uploadChunk(new JSONObject(request.getBody().readUtf8()));
          default: return new MockResponse().setResponseCode(404);
        }
      }
      if (path.size() >= 2 && path.get(0).equals("agent") && sessions.containsKey(path.get(1))) {
        Session session = sessions.get(path.get(1));
        if (path.size() == 2) return agentPage(session, url.queryParameter("survey"));
        if (path.get(2).equals("messages")) return toCustomer(session);
        if (path.get(2).equals("customer")) return fromCustomer(session, new JSONObject(request.getBody().readUtf8()));
      }
      return new MockResponse().setResponseCode(404);
    } catch (JSONException e) {
      return new MockResponse().setResponseCode(400).setBody(e.getMessage());
    }
  }

  //region AppFrontendService.svc

  private MockResponse getGroupStatus(HttpUrl url) throws JSONException {
    Group group = groups.get(url.queryParameter("tenantHash") + "/" + url.queryParameter("groupHash"));
    if (group == null) {
      return new MockResponse().setResponseCode(404);
    }
    int online = 0, busy = 0, ready = 0;
    for (Agent agent : group.agents.values()) {
      if (agent.state != AgentState.OFFLINE) online++;
      if (agent.state == AgentState.BUSY) busy++;
      if (agent.state == AgentState.READY) ready++;
    }
    return json(new JSONObject().put("AgentsOnline", online).put("AgentsBusy", busy).put("AgentsReady", ready)
      .put("QueueSize", group.queue.size()).put("EstimatedWaitingTime", waitingTime(group, group.queue.size())));
  }

  private MockResponse connectToNextAgent(HttpUrl url) throws JSONException {
    Group group = groups.get(url.queryParameter("tenantHash") + "/" + url.queryParameter("groupHash"));
    if (group == null) {
      return new MockResponse().setResponseCode(404);
    }
    Session session = new Session(group);
    sessions.put(session.id, session);
    group.queue.addLast(session);
    assignWaiting(group);
    return json(new JSONObject().put("Url", agentPageUrl(session)));
  }

  private MockResponse connectByPin(HttpUrl url) throws JSONException {
    String key = url.queryParameter("tenantHash") + "/" + url.queryParameter("pin");
    Agent agent = pins.get(key);
    if (agent == null) {
      return json(new JSONObject().put("Url", "").put("ErrorMessage", "err:InvalidPin"));
    }
    if (agent.state != AgentState.READY) {
      return json(new JSONObject().put("Url", "").put("ErrorMessage", "err:AgentOffline"));
    }
    pins.remove(key);
    Session session = new Session(groupOfPin.remove(key));
    sessions.put(session.id, session);
    take(agent, session);
    return json(new JSONObject().put("Url", agentPageUrl(session)).put("ErrorMessage", ""));
  }

  private MockResponse setPreSurveyData(HttpUrl url) throws JSONException {
    String decoded = new String(Base64.getUrlDecoder().decode(url.queryParameter("surveyData")), StandardCharsets.UTF_8);
    JSONObject data = new JSONObject(decoded);
    Map<String, String> survey = new HashMap<>();
    for (java.util.Iterator<String> keys = data.keys(); keys.hasNext(); ) {
      String key = keys.next();
      survey.put(key, data.getString(key));
    }
    String guid = UUID.randomUUID().toString();
    surveys.put(guid, survey);
    return json(new JSONObject().put("Guid", guid));
  }

  private MockResponse glassConfig(HttpUrl url) {
    Group group = groups.get(url.queryParameter("tenantId") + "/" + url.queryParameter("groupId"));
    if (group == null || group.glassConfig == null) {
      return new MockResponse().setResponseCode(404);
    }
    return json(group.glassConfig);
  }

  private MockResponse checkGlassLicense(HttpUrl url) {
    List<String> devices = licensedDevices.get(url.queryParameter("tenantId"));
    boolean licensed = devices != null && devices.contains(url.queryParameter("androidDeviceId"));
    return new MockResponse().setBody(String.valueOf(licensed));
  }

  private MockResponse startUpload(JSONObject body) throws JSONException {
    String uploadId = UUID.randomUUID().toString();
    uploads.put(uploadId, new ByteArrayOutputStream());
    sessionOfUpload.put(uploadId, body.optString("sessionId"));
    uploads.get(uploadId).writeBytes(Base64.getMimeDecoder().decode(body.getString("dataChunk")));
    return new MockResponse().setBody(JSONObject.quote(uploadId));
  }

  private MockResponse uploadChunk(JSONObject body) throws JSONException {
    ByteArrayOutputStream upload = uploads.get(body.getString("uploadId"));
    if (upload == null) {
      return new MockResponse().setBody(JSONObject.quote("err:UnknownUpload"));
    }
    upload.writeBytes(Base64.getMimeDecoder().decode(body.getString("dataChunk")));
    return new MockResponse().setBody(JSONObject.quote(body.getString("uploadId")));
  }

  //endregion

  //region Agent page

  private String agentPageUrl(Session session) {
    return server.url("/agent/" + session.id).newBuilder().addQueryParameter("connectionType", "GroupConnect").build().toString();
  }

  private MockResponse agentPage(Session session, String surveyGuid) {
    if (surveyGuid != null && surveys.containsKey(surveyGuid)) {
      session.survey = surveys.remove(surveyGuid);
    }
    String page = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>Empathy</title></head><body>\n"
      + "<p id=\"state\">" + (session.agent != null ? "Agent " + session.agent.name : "Waiting for an agent") + "</p>\n"
      + "<script>\n"
      + "var session = '" + session.id + "';\n"
      + "var base = '/agent/' + session;\n"
      + "var " + PAGE_MODULE + " = {\n"
      + "  deliverMessage: function (payload) {\n"
      + "    fetch(base + '/customer', {method: 'POST', body: payload});\n"
      + "  },\n"
      + "  endSmartScan: function (image) {\n"
      + "    fetch(base + '/customer', {method: 'POST', body: JSON.stringify({Id: 'SmartScan.Image', Parameters: [image]})});\n"
      + "  }\n"
      + "};\n"
      + "EmpathyJavaScriptInterface.init('" + PAGE_MODULE + "', session);\n"
      + "setInterval(function () {\n"
      + "  fetch(base + '/messages').then(function (r) { return r.json(); }).then(function (list) {\n"
      + "    list.forEach(function (m) { EmpathyJavaScriptInterface.deliverMessage(JSON.stringify(m)); });\n"
      + "  });\n"
      + "}, 1000);\n"
      + "</script>\n</body></html>\n";
    return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(page);
  }

  /** Messages for the customer since the last call, oldest first. */
  private MockResponse toCustomer(Session session) {
    JSONArray list = new JSONArray(session.toCustomer);
    session.toCustomer.clear();
    return new MockResponse().setHeader("Content-Type", "application/json").setBody(list.toString());
  }

  private MockResponse fromCustomer(Session session, JSONObject message) throws JSONException {
    session.fromCustomer.add(message);
    JSONArray params = message.optJSONArray("Parameters");
    switch (message.optString("Id")) {
      case "ChatMessage.Text":
        // the customer's own line comes back into the chat as well
        session.toCustomer.add(message(session, "ChatMessage.Text", params.getString(0), params.getString(1)));
        break;
      case "ChatMessage.ChatEnd":
        session.toCustomer.add(message(session, "ChatMessage.ChatEndResponse", "TranscriptAvailable:false"));
        end(session);
        break;
      default:
        break;
    }
    return new MockResponse().setResponseCode(204);
  }

  //endregion

  //region Queue

  private Group group(String tenantHash, String groupHash) {
    return groups.computeIfAbsent(tenantHash + "/" + groupHash, k -> new Group());
  }

  /** Ready agents take waiting customers in the order they came; the others learn their place. */
  private void assignWaiting(Group group) {
    for (Agent agent : group.agents.values()) {
      if (group.queue.isEmpty()) break;
      if (agent.state == AgentState.READY) take(agent, group.queue.pollFirst());
    }
    int position = 1;
    for (Session waiting : group.queue) {
      waiting.toCustomer.add(message(waiting, "QueueMessage.WaitingTime",
        String.valueOf(position), String.valueOf(waitingTime(group, position))));
      position++;
    }
  }

  private void take(Agent agent, Session session) {
    agent.state = AgentState.BUSY;
    agent.session = session;
    session.agent = agent;
    // the agent's configuration of the conversation: still image path, break text, camera and
    // microphone (on for a video group, off for a text chat), the agent's name, camera not
    // switchable by the agent
    String media = session.group.video ? "On" : "Off";
    session.toCustomer.add(message(session, "CoreMessage.AnswerConfigCustomerVideo",
      "/avatar.png", "", "Kurze Pause", "", "", media, media, "", agent.name, "", "false"));
  }

  private void end(Session session) {
    session.group.queue.remove(session);
    Agent agent = session.agent;
    if (agent != null && agent.session == session) {
      agent.session = null;
      agent.state = AgentState.READY;
      assignWaiting(session.group);
    }
  }

  private int waitingTime(Group group, int position) {
    int busy = 0;
    for (Agent agent : group.agents.values()) {
      if (agent.state == AgentState.BUSY) busy++;
    }
    return position * SECONDS_PER_WAITING_CUSTOMER * Math.max(1, busy) / Math.max(1, group.agents.size());
  }

  //endregion

  private static JSONObject message(Session session, String id, String... params) {
    try {
      return new JSONObject().put("Id", id).put("SenderId", "agent-" + session.id).put("Timestamp", System.currentTimeMillis())
        .put("Flags", new JSONObject().put("Log", true).put("LogLevel", 5).put("Type", 1))
        .put("Parameters", new JSONArray(java.util.Arrays.asList(params)));
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
  }

  private static MockResponse json(JSONObject body) {
    return new MockResponse().setHeader("Content-Type", "application/json").setBody(body.toString());
  }
}
