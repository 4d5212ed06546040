// Stand-in for the app's server: its data store (accounts, SMS codes, generic per-module collections, seed content).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Everything the stand-in server knows. The root is a JSON object loaded from seed.json; each top-level
 * key is a collection (array of objects) or a config object. Module handlers read and write their own
 * keys through list/obj/add/find/remove. Accounts live in the "accounts" list; their password is kept
 * only as the MD5 hex the app sends ("passwd_md5"; a seed may give "password" in plain text instead).
 * All methods synchronize on the store, so handlers may call them from any server thread.
 */
public class Store {
    public static final String ACCOUNTS = "accounts";
    /** Account fields that never leave the server. */
    private static final Set<String> PRIVATE_FIELDS = new HashSet<>();

    static {
        PRIVATE_FIELDS.add("passwd_md5");
        PRIVATE_FIELDS.add("password");
        PRIVATE_FIELDS.add("role");
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private JsonObject root = new JsonObject();
    private int nextId = 1000;
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Set<String> verifiedMobiles = new HashSet<>();
    private final Random random = new Random();

    public Store() {
    }

    // ------------------------------------------------------------------ loading

    /** Loads the seed found by {@link #findSeed()}, or starts empty if there is none. */
    public synchronized void loadSeed() {
        try {
            String text = readSeedText();
            root = text == null ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        } catch (Exception e) {
            System.err.println("[stubserver] cannot read seed.json: " + e);
            root = new JsonObject();
        }
        nextId = Math.max(nextId, maxId(root) + 1);
        for (JsonElement e : list(ACCOUNTS)) {
            JsonObject a = e.getAsJsonObject();
            if (!a.has("passwd_md5") && a.has("password")) {
                a.addProperty("passwd_md5", md5(a.get("password").getAsString()));
                a.remove("password");
            }
        }
        smsCodes.clear();
        verifiedMobiles.clear();
    }

    /**
     * The seed: system property "stubserver.seed" (a file), else the class-path resource
     * /stubserver/seed.json, else stubs/stubserver/seed.json under the working directory or one of its
     * parents.
     */
    static String readSeedText() throws Exception {
        String prop = System.getProperty("stubserver.seed");
        if (prop != null && new File(prop).isFile()) {
            return new String(Files.readAllBytes(new File(prop).toPath()), StandardCharsets.UTF_8);
        }
        InputStream in = Store.class.getResourceAsStream("/stubserver/seed.json");
        if (in != null) {
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                StringBuilder sb = new StringBuilder();
                char[] buf = new char[8192];
                int n;
                while ((n = r.read(buf)) > 0) sb.append(buf, 0, n);
                return sb.toString();
            }
        }
        File dir = stubsDir();
        if (dir != null) {
            return new String(Files.readAllBytes(new File(dir, "seed.json").toPath()), StandardCharsets.UTF_8);
        }
        return null;
    }

    /** The folder stubs/stubserver of the source tree (seed.json and seed files), or null. */
    static File stubsDir() {
        File d = new File(System.getProperty("user.dir")).getAbsoluteFile();
        while (d != null) {
            File f = new File(d, "stubs/stubserver/seed.json");
            if (f.isFile()) return f.getParentFile();
            d = d.getParentFile();
        }
        return null;
    }

    private static int maxId(JsonElement e) {
        int max = 0;
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                if ((en.getKey().equals("id") || en.getKey().equals("uid")) && en.getValue().isJsonPrimitive()) {
                    try {
                        max = Math.max(max, Integer.parseInt(en.getValue().getAsString()));
                    } catch (NumberFormatException ignored) {
                    }
                } else {
                    max = Math.max(max, maxId(en.getValue()));
                }
            }
        } else if (e.isJsonArray()) {
            for (JsonElement c : e.getAsJsonArray()) max = Math.max(max, maxId(c));
        }
        return max;
    }

    // ------------------------------------------------------------------ generic collections

    /** The array under key, created empty if missing. */
    public synchronized JsonArray list(String key) {
        JsonElement e = root.get(key);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            root.add(key, e);
        }
        return e.getAsJsonArray();
    }

    /** The object under key, created empty if missing. */
    public synchronized JsonObject obj(String key) {
        JsonElement e = root.get(key);
        if (e == null || !e.isJsonObject()) {
            e = new JsonObject();
            root.add(key, e);
        }
        return e.getAsJsonObject();
    }

    /** Raw access to any top-level value (null if absent). */
    public synchronized JsonElement get(String key) {
        return root.get(key);
    }

    public synchronized void put(String key, JsonElement value) {
        root.add(key, value);
    }

    /** A fresh id, unique in this store. */
    public synchronized int nextId() {
        return nextId++;
    }

    /** Adds item to the list, giving it an "id" (and "create_time") when it has none. */
    public synchronized JsonObject add(String key, JsonObject item) {
        if (!item.has("id")) item.addProperty("id", String.valueOf(nextId()));
        if (!item.has("create_time")) item.addProperty("create_time", now());
        list(key).add(item);
        return item;
    }

    /** First object of the list whose field, as text, equals value. */
    public synchronized JsonObject find(String key, String field, String value) {
        for (JsonElement e : list(key)) {
            if (e.isJsonObject() && value != null && value.equals(text(e.getAsJsonObject(), field))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Every object of the list whose field, as text, equals value (value null: all). */
    public synchronized List<JsonObject> findAll(String key, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(key)) {
            if (e.isJsonObject() && (value == null || value.equals(text(e.getAsJsonObject(), field)))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** Removes every object of the list whose field equals value; returns how many. */
    public synchronized int remove(String key, String field, String value) {
        JsonArray a = list(key);
        int n = 0;
        for (int i = a.size() - 1; i >= 0; i--) {
            JsonElement e = a.get(i);
            if (e.isJsonObject() && value != null && value.equals(text(e.getAsJsonObject(), field))) {
                a.remove(i);
                n++;
            }
        }
        return n;
    }

    /** A copy, so callers can change what they reply without touching the store. */
    public static <T extends JsonElement> T copy(T e) {
        @SuppressWarnings("unchecked") T c = (T) e.deepCopy();
        return c;
    }

    /** The field as text ("" for JSON null, null if absent or not a primitive). */
    public static String text(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        if (e == null || !e.isJsonPrimitive()) return e != null && e.isJsonNull() ? "" : null;
        return e.getAsString();
    }

    public static int integer(JsonObject o, String field, int def) {
        String t = text(o, field);
        if (t == null) return def;
        try {
            return (int) Double.parseDouble(t);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static JsonElement toJson(Object o) {
        return o instanceof JsonElement ? (JsonElement) o : GSON.toJsonTree(o);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ------------------------------------------------------------------ accounts

    /** The account whose mobile or account name is the given login name (student or parent). */
    public synchronized JsonObject account(String login) {
        if (login == null || login.isEmpty()) return null;
        for (JsonElement e : list(ACCOUNTS)) {
            JsonObject a = e.getAsJsonObject();
            if (login.equals(text(a, "mobile")) || login.equals(text(a, "account"))) return a;
        }
        return null;
    }

    public synchronized JsonObject accountByUid(String uid) {
        return find(ACCOUNTS, "uid", uid);
    }

    /** The account if the login name exists and the MD5 password matches, else null. */
    public synchronized JsonObject checkLogin(String login, String md5Password) {
        JsonObject a = account(login);
        if (a == null || md5Password == null) return null;
        String stored = text(a, "passwd_md5");
        return stored != null && stored.equalsIgnoreCase(md5Password) ? a : null;
    }

    /**
     * Checks an Authorization header of the form "Basic base64(login:MD5pw)", as OkHttpNetCenter sends
     * it. Returns the account, or null if the header is malformed or the credentials do not match.
     */
    public synchronized JsonObject checkBasic(String header) {
        if (header == null || !header.startsWith("Basic ")) return null;
        try {
            String pair = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
            int colon = pair.indexOf(':');
            if (colon < 0) return null;
            return checkLogin(pair.substring(0, colon), pair.substring(colon + 1));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Creates an account; passwdMd5 is the MD5 hex of the password. Fields are LoginInfo's names. */
    public synchronized JsonObject createAccount(String mobile, String passwdMd5, String role, JsonObject fields) {
        JsonObject a = fields == null ? new JsonObject() : fields;
        String uid = String.valueOf(nextId());
        a.addProperty("uid", uid);
        a.addProperty("mobile", mobile);
        if (!a.has("account")) a.addProperty("account", mobile);
        if ("student".equals(role) && !a.has("student_id")) a.addProperty("student_id", uid);
        a.addProperty("passwd_md5", passwdMd5);
        a.addProperty("role", role);
        if (!a.has("state")) a.addProperty("state", "yes");
        if (!a.has("create_time")) a.addProperty("create_time", now());
        list(ACCOUNTS).add(a);
        return a;
    }

    public synchronized void setPassword(JsonObject account, String passwdMd5) {
        account.addProperty("passwd_md5", passwdMd5);
    }

    /** The account as the app sees it (LoginInfo fields), without the password. */
    public synchronized JsonObject profile(JsonObject account) {
        JsonObject p = new JsonObject();
        for (Map.Entry<String, JsonElement> e : account.entrySet()) {
            if (!PRIVATE_FIELDS.contains(e.getKey())) p.add(e.getKey(), e.getValue().deepCopy());
        }
        return p;
    }

    public static String role(JsonObject account) {
        String r = text(account, "role");
        return r == null ? "student" : r;
    }

    // ------------------------------------------------------------------ SMS codes

    /** Issues a 4-digit code (the app accepts only 4 digits) for the mobile (the app cannot read SMS here, so it is logged). */
    public synchronized String issueCode(String mobile) {
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(mobile, code);
        verifiedMobiles.remove(mobile);
        System.out.println("[stubserver] SMS code for " + mobile + ": " + code);
        return code;
    }

    /** The last code issued for the mobile (for a person or test trying the flow), or null. */
    public synchronized String lastCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** True if code is the one issued for mobile; the mobile then counts as verified. */
    public synchronized boolean checkCode(String mobile, String code) {
        String issued = smsCodes.get(mobile);
        if (issued != null && issued.equals(code)) {
            verifiedMobiles.add(mobile);
            return true;
        }
        return false;
    }

    /** True once checkCode succeeded for the mobile; consume ends it. */
    public synchronized boolean isVerified(String mobile, boolean consume) {
        boolean v = verifiedMobiles.contains(mobile);
        if (v && consume) {
            verifiedMobiles.remove(mobile);
            smsCodes.remove(mobile);
        }
        return v;
    }

    // ------------------------------------------------------------------ util

    public static String md5(String s) {
        return md5(s.getBytes(StandardCharsets.UTF_8));
    }

    public static String md5(byte[] data) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static JsonPrimitive str(String s) {
        return new JsonPrimitive(s);
    }
}
