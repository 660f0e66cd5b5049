/*
 * Models one message exchanged with the page script and converts it to and from JSON. Outgoing
 * messages are built with create plus chained withParams/forReceiver calls, then serialized by
 * toJSONObject. Incoming payloads go through decodeMessage, which deliverMessage calls before
 * dispatch. Both directions use the same keys: Id, ReceiverId, SenderId, Timestamp, Flags (Log,
 * LogLevel, Type) and Parameters.
 */
package de.eltavan.empathy.sdk;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class EmpathyMsg
{
    public String id;
    public String receiverId;
    public String senderId;
    public long timestamp;
    public EmpathyMessageFlags flags;
    public String[] parameters;

    public static EmpathyMsg create(String id)
    {
        EmpathyMsg msg = new EmpathyMsg();

        msg.id = id;
        msg.receiverId = null;
        // Stays null until EmpathyJavaScriptInterface.init has run.
        msg.senderId = EmpathyJavaScriptInterface.ModuleGUID;
        msg.timestamp = System.currentTimeMillis();
        // Assigns the shared Default instance, not a copy. Changing this message's flag fields
        // changes them for every message created afterwards.
        msg.flags = EmpathyMessageFlags.Default;
        msg.parameters = new String[0];

        return msg;
    }

    public EmpathyMsg withParams(String...params) {
        // Keeps the varargs array itself, so a caller passing an existing array shares it with
        // this message.
        this.parameters = params;
        return this;
    }

    public EmpathyMsg forReceiver(String receiver) {
        this.receiverId = receiver;
        return this;
    }

    public static EmpathyMsg decodeMessage(String msg) {

        var flags = new EmpathyMessageFlags();

        EmpathyMsg empathyMsg = null;
        try {
            empathyMsg = new EmpathyMsg();

            var json = (JSONObject) new JSONTokener(msg).nextValue();

            // Flags, Parameters, Id, SenderId and Timestamp are required; a missing or mistyped
            // one raises JSONException and the method returns null. Only ReceiverId is optional,
            // and it stays null when absent.
            var flagsJson = json.getJSONObject("Flags");
            var paramsJson = json.getJSONArray("Parameters");

            flags.Log = flagsJson.getBoolean("Log");
            flags.LogLevel = flagsJson.getInt("LogLevel");
            flags.Type = flagsJson.getInt("Type");

            var params = new String[paramsJson.length()];
            for(var i = 0; i < params.length; i++)
            {
                params[i] = paramsJson.getString(i);
            }

            empathyMsg.flags = flags;
            empathyMsg.parameters = params;
            empathyMsg.id = json.getString("Id");
            if (json.has("ReceiverId")) {
                empathyMsg.receiverId = json.getString("ReceiverId");
            }
            empathyMsg.senderId = json.getString("SenderId");
            empathyMsg.timestamp = json.getLong("Timestamp");

        } catch (JSONException e) {
            empathyMsg = null;
            if(EmpathySDK.debugMode)
            {
                Log.w("EmpathyMessageDecoder", "Failed to decode Empathy Message: " + e.getMessage());
            }
        }

        return empathyMsg;
    }

    public JSONObject toJSONObject() {

        var json = new JSONObject();
        var jsonFlags = new JSONObject();
        var jsonParams= new JSONArray();

        try {
            jsonFlags.put("Log", flags.Log);
            jsonFlags.put("LogLevel", flags.LogLevel);
            jsonFlags.put("Type", flags.Type);

            for(var i = 0; i < parameters.length; i++) {
                jsonParams.put(i,parameters[i]);
            }

            json.put("Id", id);
            // org.json drops a key put with a null value, so a null receiverId is omitted, which
            // matches decodeMessage's has() check.
            json.put("ReceiverId", receiverId);
            json.put("SenderId", senderId);
            json.put("Timestamp", timestamp);
            json.put("Flags", jsonFlags);
            json.put("Parameters", jsonParams);

            return json;
        } catch (JSONException e) {
            // Returns null instead of throwing, so callers must check the result.
            return null;
        }
    }

    public void toLogCat(){
        StringBuilder logMsg = new StringBuilder();
        logMsg.append("Log: ").append(flags.Log).append(" | ");
        logMsg.append("LogLevel: ").append(flags.LogLevel).append(" | ");
        logMsg.append("Type: ").append(flags.Type).append(" | ");
        logMsg.append("Id: ").append(id).append(" | ");
        logMsg.append("ReceiverId: ").append(receiverId).append(" | ");
        logMsg.append("SenderId: ").append(senderId).append(" | ");
        logMsg.append("Timestamp : ").append(timestamp).append(" | ");
        for(int i = 0; i < parameters.length; i++)
        {
            logMsg.append(i).append(": ").append(parameters[i]).append(" | ");
        }
        Log.i("EmpathyMessage", logMsg.toString());
    }
}
