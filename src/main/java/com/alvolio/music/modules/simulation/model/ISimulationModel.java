/*
 * Contract for loading a practice paper: the caller supplies the request and a listener that
 * receives the raw reply.
 */
package com.alvolio.music.modules.simulation.model;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.simulation.vo.request.LoadPracticeBeanReqeust;

public interface ISimulationModel {
    void loadPractices(LoadPracticeBeanReqeust loadPracticeBeanReqeust, TransactionListener transactionListener);
}
