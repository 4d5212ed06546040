/*
 * Parses a server response with Gson, takes its top-level "data" object and turns it into an
 * UpdateInfo; any parse or conversion failure is logged and gives null.
 */
package com.alvolio.music.modules.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.alvolio.music.modules.main.vo.response.UpdateInfo;
import com.alvolio.music.utils.JsonUtils;
import com.fenbevel.utils.MyLogUtil;

public class MainJsonUtils {

    private static final String TAG = "MainJsonUtils";

    public static UpdateInfo readUpdateInfo(String res) {

        UpdateInfo updateInfo =null;
        try {
            JsonParser jsonParser = new JsonParser();
            // getAsJsonObject throws when the root is not a JSON object, and that lands in the
            // catch below.
            JsonElement jsonData = jsonParser.parse(res).getAsJsonObject().get("data");

            // Gson's get returns null only for an absent key; an explicit JSON null passes this
            // check, then fails in getAsJsonObject and is caught.
            if (jsonData!=null){
                updateInfo = JsonUtils.deserialize(jsonData.getAsJsonObject(), UpdateInfo.class);
            }

        } catch (Exception e) {
            MyLogUtil.e(TAG, "readUpdateInfo error + \n " + e);
        }

        return updateInfo;
    }
}
