package com.alvolio.music.modules.personal.model;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.personal.vo.request.GetCfgRequest;

/**
 * Contract for loading configuration, implemented by GetCfgModelImpl. The result arrives through
 * the listener, not as a return value.
 */
public interface IGetCfgModel {
    /**
     * 获取配置信息
     *
     * @param request
     * @param transactionListener
     */
    void getCfg(GetCfgRequest request, TransactionListener transactionListener);
}
