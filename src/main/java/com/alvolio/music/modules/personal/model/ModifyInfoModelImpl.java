/*
 * Builds the query for one profile edit and sends it as a GET to the student-info save URL. Every
 * request carries id and type. The type code then decides how the single string in modifyInfo.key
 * is added: either under one field name or, for type 6, split into three fields.
 */
package com.alvolio.music.modules.personal.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.base.IBaseView;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.personal.vo.request.ModifyInfo;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ModifyInfoModelImpl extends BaseModel implements IModifyInfoModel {
	public ModifyInfoModelImpl(IBaseView baseView) {
		super(baseView);
	}

	@Override
	public void modify(ModifyInfo modifyInfo, TransactionListener transactionListener) {
		// LinkedHashMap keeps the parameters in insertion order: id and type first, then the
		// edited field or fields.
		Map<String, String> params = new LinkedHashMap<>();
		params.put("id", String.valueOf(modifyInfo.id));
		params.put("type", String.valueOf(modifyInfo.type));

		// key stays null for type 6 and for any code not listed, such as 8. For an unlisted code,
		// only id and type are sent.
		String key = null;
		Map<String, String> data = new HashMap<>();
		// the type code selects which field the value in modifyInfo.key is sent as
		switch (modifyInfo.type) {
			case 1:
				key = "name";
				break;
			case 2:
				key = "sex";
				break;
			case 3:
				key = "head_img";
				break;
			case 4:
				key = "school_id";
				break;
			case 5:
				key = "student_no";
				break;
			case 6:
				// value has the form "grade:semester:paper_range"
				params.put("grade", modifyInfo.key.split(":")[0]);
				params.put("semester", modifyInfo.key.split(":")[1]);
				params.put("paper_range", modifyInfo.key.split(":")[2]);
				break;
			case 7:
				key = "admin_id";
				break;
			case 9:
				key = "system_no";
				break;
		}
		// Adds the raw value under the chosen name; for example, type 2 with a key of "1" sends
		// sex=1.
		if (key != null) {
			params.put(key, modifyInfo.key);
		}
		get(URLs.SAVESTUDENTINFO, params, transactionListener);
	}
}
