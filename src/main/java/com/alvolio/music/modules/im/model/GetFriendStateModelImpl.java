/*
 * Requests friend state data from the server for IGetFriendStateModel.
 */
package com.alvolio.music.modules.im.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.im.vo.request.GetFriendStateRequest;

public class GetFriendStateModelImpl extends BaseModel implements IGetFriendStateModel {
    /**
     * The request goes to the getStudentData URL through the inherited get.
     */
    @Override
    public void getFriendStateList(GetFriendStateRequest getFriendStateRequest, TransactionListener transactionListener) {
        get(URLs.getStudentData,getFriendStateRequest,transactionListener);
    }

}
