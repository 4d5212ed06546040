package com.alvolio.music.modules.personal.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.personal.vo.request.SchoolRequest;

/**
 * Loads schools with a GET whose URL depends on the request. A null request fetches the
 * recommended list; any other request runs a search.
 */
public class ModifySchoolModelImpl extends BaseModel implements IModifySchoolModel {
	@Override
	public void loadSchoolByCondition(SchoolRequest request, TransactionListener transactionListener) {
		// Null is the only signal for recommendations, so a search needs a request object even
		// when its conditions are empty.
		String url = (request == null) ? URLs.SCHOOL_RECOMMEND : URLs.SCHOOL_SEARCH;
		get(url, request, transactionListener);
	}
}
