package com.alvolio.music.modules.pk;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** Rows the tests add to the stand-in's store as other students' doings. */
final class StubServerJson {
    private StubServerJson() {
    }

    /** A King of Songs record as uploadSing keeps it. */
    static JsonObject record(String uid, String singId, int score) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", uid);
        o.addProperty("sing_id", singId);
        o.addProperty("score", score);
        o.addProperty("audio", stubserver.StubServer.get().baseUrl() + "/files/seed/xiaoxingxing.mp3");
        o.add("supporters", new JsonArray());
        return o;
    }
}
