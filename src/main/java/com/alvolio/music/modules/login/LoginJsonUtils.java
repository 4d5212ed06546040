/*
 * Turns the raw JSON strings returned by the verification-code, registration, login and
 * password-reset requests into response objects. Each reader builds a fresh response, parses the
 * string with Gson's JsonParser and copies the integer "code" field. On any parse or type error it
 * logs the exception and sets code to 1. The return sits in a finally block, so a response object
 * always comes back and no exception reaches the caller. The login reader differs: it first passes
 * the string to JsonUtils.readResponse, then maps "data" onto LoginInfo only when the code is 0.
 */
package com.alvolio.music.modules.login;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.alvolio.music.modules.login.beans.LoginInfo;
import com.alvolio.music.modules.login.vo.response.CheckYzmResponse;
import com.alvolio.music.modules.login.vo.response.GetYzmResponse;
import com.alvolio.music.modules.login.vo.response.LoginResponse;
import com.alvolio.music.modules.login.vo.response.RegistResponse;
import com.alvolio.music.modules.login.vo.response.ResetPasswordResponse;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.JsonUtils;
import com.fenbevel.utils.MyLogUtil;

public class LoginJsonUtils {
	private static final String TAG = "LoginJsonUtils";

	/**
	 * 获取手机验证码返回结果
	 */
	public static GetYzmResponse readGetYzmResponse(String res) {
		GetYzmResponse getYzmResponse = new GetYzmResponse();
		try {
			try {
				JsonParser parser = new JsonParser();
				// A body that is not a JSON object makes getAsJsonObject throw, which lands in the
				// catch below and turns into code 1.
				JsonObject jsonObj = parser.parse(res).getAsJsonObject();
				JsonElement jsonElement = jsonObj.get("code");
				// Without a "code" member the response keeps the values it was constructed with,
				// and data and msg stay unset.
				if (jsonElement != null) {
					getYzmResponse.code = jsonElement.getAsInt();
					if (getYzmResponse.code == 0) {
						// Code 0 is read as success and carries "data" as a string; if "data" is
						// missing, get returns null and the resulting exception overwrites the
						// code 0 with 1.
						getYzmResponse.data = jsonObj.get("data").getAsString();
					} else {
						// Any non-zero code is read as an error, and its text comes from "msg".
						getYzmResponse.msg = jsonObj.get("msg").getAsString();
					}
				}

			} catch (Exception e) {
				MyLogUtil.e(TAG, "readGetYzmResponse error + \n " + e);
				// 1 is the failure value here, so a body with code 0 but no "data" still ends as
				// code 1.
				getYzmResponse.code = 1;
			}
		} finally {
			// Returning inside finally discards any exception thrown in the block above.
			return getYzmResponse;
		}
	}

	/**
	 * 验证手机验证码返回结果
	 */
	public static CheckYzmResponse readCheckYzmResponse(String res) {
		CheckYzmResponse checkYzmResponse = new CheckYzmResponse();
		try {
			try {
				JsonParser parser = new JsonParser();
				JsonObject jsonObj = parser.parse(res).getAsJsonObject();
				JsonElement jsonElement = jsonObj.get("code");
				if (jsonElement != null) {
					// Only the code is kept, with no data or msg.
					checkYzmResponse.code = jsonElement.getAsInt();
				}

			} catch (Exception e) {
				MyLogUtil.e(TAG, "readCheckYzmResponse error + \n " + e);
				checkYzmResponse.code = 1;
			}
		} finally {
			return checkYzmResponse;
		}
	}

	// 注册返回结果
	public static RegistResponse readRegistResponse(String res) {
		RegistResponse registResponse = new RegistResponse();
		try {
			try {
				JsonParser parser = new JsonParser();
				JsonObject jsonObj = parser.parse(res).getAsJsonObject();
				JsonElement jsonElement = jsonObj.get("code");
				if (jsonElement != null) {
					registResponse.code = jsonElement.getAsInt();
				}

			} catch (Exception e) {
				MyLogUtil.e(TAG, "readCheckYzmResponse error + \n " + e);
				registResponse.code = 1;
			}
		} finally {
			return registResponse;
		}
	}

	public static LoginResponse readLoginResponse(String res) {
		LoginResponse loginResponse = new LoginResponse();
		// Code 0 here comes from JsonUtils.readResponse, not from this method, so the data step
		// depends on it having set the code.
		JsonUtils.readResponse(loginResponse, res);
		try {
			if (loginResponse.code == 0) {
				JsonParser parser = new JsonParser();
				// The string is parsed a second time because readResponse does not hand back its
				// parsed object.
				JsonObject jsonObj = parser.parse(res).getAsJsonObject();
				// Gson fills LoginInfo by matching JSON keys to field names, so a key spelled
				// differently from its field is left unset.
				loginResponse.data = CommonUtils.getGson().fromJson(jsonObj.get("data"), LoginInfo.class);
			}
		} catch (Exception e) {
			MyLogUtil.e(TAG, "readLoginResponse error + \n " + e);
			// A malformed "data" object turns an accepted login into code 1.
			loginResponse.code = 1;
		} finally {
			// Logs the final response on both the success and the failure path.
			MyLogUtil.d(TAG, loginResponse.toString());
			return loginResponse;
		}
	}

	public static ResetPasswordResponse readResetPasswordResponse(String res) {
		ResetPasswordResponse resetPasswordResponse = new ResetPasswordResponse();
		try {
			try {
				JsonParser parser = new JsonParser();
				JsonObject jsonObj = parser.parse(res).getAsJsonObject();
				JsonElement jsonElement = jsonObj.get("code");
				if (jsonElement != null) {
					resetPasswordResponse.code = jsonElement.getAsInt();
				}
			} catch (Exception e) {
				MyLogUtil.e(TAG, "readResetPasswordResponse error + \n " + e);
				resetPasswordResponse.code = 1;
			}
		} finally {
			return resetPasswordResponse;
		}
	}
}
