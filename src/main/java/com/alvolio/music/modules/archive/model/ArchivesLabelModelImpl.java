/*
 * Requests the archive label list: getArchivesLabel calls the inherited get helper on
 * URLs.GETARCHIVESLABEL with no request object, only the listener.
 */
package com.alvolio.music.modules.archive.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;

public class ArchivesLabelModelImpl extends BaseModel {
    public void getArchivesLabel(TransactionListener transactionListener) {
        get(URLs.GETARCHIVESLABEL, transactionListener);
    }
}
