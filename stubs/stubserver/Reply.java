// Stand-in for the app's server: one HTTP reply, usually the JSON {code, msg, data} the app's ...Response classes parse.
package stubserver;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.charset.StandardCharsets;

/**
 * A reply. Build JSON replies with ok/fail/json; string values may contain "${host}", which is
 * replaced by the server's base address (e.g. seed file URLs). Code 0 is success, 700 tells the app
 * its Basic credentials are wrong (TransactionOkHttpStringHandler), any other code is an error the
 * screen shows with msg.
 */
public class Reply {
    public static final int BAD_CREDENTIALS = 700;

    int status = 200;
    String contentType = "application/json; charset=utf-8";
    JsonObject json;
    byte[] bytes;
    File file;

    /** {code:0, msg:"", data} */
    public static Reply ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", "");
        if (data != null) o.add("data", Store.toJson(data));
        return json(o);
    }

    /** {code:0, msg} with no data. */
    public static Reply okMsg(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", msg);
        return json(o);
    }

    /** {code, msg} */
    public static Reply fail(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return json(o);
    }

    /** A whole JSON object as it stands (for replies whose fields sit beside code/msg). */
    public static Reply json(JsonObject whole) {
        Reply r = new Reply();
        r.json = whole;
        return r;
    }

    public static Reply file(File f, String contentType) {
        Reply r = new Reply();
        r.file = f;
        r.contentType = contentType == null ? "application/octet-stream" : contentType;
        return r;
    }

    public static Reply notFound(String what) {
        Reply r = fail(404, "not found: " + what);
        r.status = 404;
        return r;
    }

    /** Adds a top-level field beside code/msg/data. */
    public Reply with(String key, Object value) {
        if (json != null) json.add(key, Store.toJson(value));
        return this;
    }

    public JsonObject json() {
        return json;
    }

    byte[] body(String host) {
        if (bytes != null) return bytes;
        if (json == null) return new byte[0];
        String s = new GsonBuilder().disableHtmlEscaping().create().toJson((JsonElement) json);
        return s.replace("${host}", host).getBytes(StandardCharsets.UTF_8);
    }
}
