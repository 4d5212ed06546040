/*
 * Turns server reply strings from the personal module into response objects. School replies are
 * mapped in one step by the shared Gson instance. Profile-edit replies take two passes:
 * JsonUtils.readResponse fills the common fields first, then the nested data object is read only
 * when the code is 0.
 */
package com.alvolio.music.modules.personal;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.alvolio.music.modules.personal.vo.response.ModifyInfoResponse;
import com.alvolio.music.modules.personal.vo.response.SchoolResponse;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.JsonUtils;
import com.fenbevel.utils.MyLogUtil;

public class PersonalJsonUtils {

	private static final String TAG = "PersonalJsonUtils";

	public static SchoolResponse readSchoolResponse(String res) {
		SchoolResponse schoolResponse = CommonUtils.getGson().fromJson(res, SchoolResponse.class);
		return schoolResponse;
	}

	/**
	 * 解析修改用户信息返回数据
	 *
	 * @param res
	 * @return
	 */
	public static ModifyInfoResponse readModifyInfoResponse(String res) {
		ModifyInfoResponse modifyInfoResponse = new ModifyInfoResponse();
		JsonUtils.readResponse(modifyInfoResponse, res);
		JsonParser parser = new JsonParser();
		// The parse runs before the try, so malformed JSON throws to the caller instead of
		// becoming code -1.
		JsonObject jobroot = parser.parse(res).getAsJsonObject();
		try {
			if (modifyInfoResponse.code == 0) {
				modifyInfoResponse.data = JsonUtils.deserialize(jobroot
						.getAsJsonObject("data"), ModifyInfoResponse.Data.class);
			}
		} catch (Exception e) {
			MyLogUtil.e(TAG, "readModifyInfoResponse error + \n " + e);
			// A failure while reading data, such as a "data" member that is not a JSON object,
			// marks the whole response as failed.
			modifyInfoResponse.code = -1;
		} finally {
			return modifyInfoResponse;
		}
	}

}
