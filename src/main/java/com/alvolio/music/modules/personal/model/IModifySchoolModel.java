package com.alvolio.music.modules.personal.model;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.personal.vo.request.SchoolRequest;

/**
 * Contract for loading schools, implemented by ModifySchoolModelImpl. Whether the request is null
 * decides between recommended schools and a search.
 */
public interface IModifySchoolModel {
	/**
	 * 加载学校
	 *
	 * @param request
	 * @param transactionListener
	 */
	void loadSchoolByCondition(SchoolRequest request, TransactionListener transactionListener);
}
