package com.alvolio.music.modules.pk;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** Rows the tests add to the stand-in's store, and requests they send to it, as other students' doings. */
final class StubServerJson {
    private StubServerJson() {
    }

    /** A request of another student (account) to the stand-in, as its app sends it (form POST, Basic login); returns the reply. */
    static String callAs(String account, String action, String... kv) throws Exception {
        StringBuilder body = new StringBuilder();
        // kv is read as key, value pairs; an odd last key is dropped, and only values are
        // URL-encoded, so keys must need no escaping.
        for (int i = 0; i + 1 < kv.length; i += 2) body.append(body.length() > 0 ? "&" : "").append(kv[i]).append('=').append(java.net.URLEncoder.encode(kv[i + 1], "UTF-8"));
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(stubserver.StubServer.get().baseUrl() + "/api2/" + action).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // The password goes as Store.md5 of the shared test password, so the account must have
        // been seeded with that password.
        c.setRequestProperty("Authorization", "Basic " + java.util.Base64.getEncoder().encodeToString(
                (account + ":" + stubserver.Store.md5(com.alvolio.music.AppTestSupport.PASSWORD)).getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        c.getOutputStream().write(body.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        // getInputStream throws on an error status, so a refused request fails the test instead of
        // returning the reply body.
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** A King of Songs record as uploadSing keeps it. */
    static JsonObject record(String uid, String singId, int score) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", uid);
        o.addProperty("sing_id", singId);
        o.addProperty("score", score);
        // The clip is served by the running server, so the URL resolves only while it runs.
        o.addProperty("audio", stubserver.StubServer.get().baseUrl() + "/files/seed/xiaoxingxing.mp3");
        o.add("supporters", new JsonArray());
        return o;
    }
}
