/*
 * Wraps two Gson instances. The default one serves deserialize and serialize. The other has an
 * integer adapter registered for both Integer and int and is used only by the deserializeWithNull
 * variants. readResponse parses the text into a JSON tree and copies the shared code and msg
 * fields into an existing response object.
 */
package com.alvolio.music.utils;

import com.alvolio.music.base.CallbackBaseResponse;
import com.fenbevel.utils.MyLogUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Gson 解析服务器返回的 JSON。
 * deserialize 按原样解析，不合法的 JSON 抛出 JsonSyntaxException；
 * deserializeWithNull 对空内容或解析失败返回 null，并把读不成 int 的值当作 -1。
 */
public class JsonUtils {

    private static final String TAG = "JsonUtils";

    private static final Gson gson = new Gson();

    private static final Gson nullGson = new GsonBuilder()
            .registerTypeAdapter(Integer.class, new IntegerRuntimeTypeAdapter())
            .registerTypeAdapter(int.class, new IntegerRuntimeTypeAdapter())
            .serializeNulls()
            .create();

    /**
     * 按原样解析；内容不是合法 JSON 时抛出 JsonSyntaxException（TransactionOkHttpStringHandler 把它当作解析错误 -3）
     */
    public static <T> T deserialize(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public static <T> T deserialize(JsonElement json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public static <T> T deserializeWithNull(String json, Class<T> clazz) {
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        try {
            return nullGson.fromJson(json, clazz);
        } catch (Exception e) {
            MyLogUtil.e(TAG, "deserializeWithNull error: " + e);
            return null;
        }
    }

    public static <T> T deserializeWithNull(JsonElement json, Class<T> clazz) {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        try {
            return nullGson.fromJson(json, clazz);
        } catch (Exception e) {
            MyLogUtil.e(TAG, "deserializeWithNull error: " + e);
            return null;
        }
    }

    public static String serialize(Object object) {
        // Uses the default instance, so null fields are left out of the output; serializeNulls is
        // set only on nullGson.
        return gson.toJson(object);
    }

    /**
     * 读出公共字段 code 和 msg 填入 response；内容不是 JSON 对象时 code 为 ERROR_PARSE(-3)
     */
    public static <T extends CallbackBaseResponse> T readResponse(T response, String json) {
        try {
            // getAsJsonObject throws for an array or a primitive at the root, and the catch
            // handles it.
            JsonObject root = new JsonParser().parse(json).getAsJsonObject();
            // An absent or JSON-null field leaves the response's existing value unchanged; a
            // non-numeric code makes getAsInt throw.
            if (root.has("code") && !root.get("code").isJsonNull()) {
                response.code = root.get("code").getAsInt();
            }
            if (root.has("msg") && !root.get("msg").isJsonNull()) {
                response.msg = root.get("msg").getAsString();
            }
        } catch (Exception e) {
            MyLogUtil.e(TAG, "readResponse error: " + e);
            // When reading code fails, msg is not read either, because it comes after code in the
            // try block.
            response.code = -3;
        }
        return response;
    }
}
