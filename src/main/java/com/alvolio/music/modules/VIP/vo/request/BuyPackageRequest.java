/*
 * Request for buying one VIP package, named by vip_id. toString renders a vip_id of 7 as
 * BuyPackageRequest{vip_id=7}.
 */
package com.alvolio.music.modules.VIP.vo.request;

import com.alvolio.music.base.BaseRequest;

public class BuyPackageRequest extends BaseRequest {
    public int vip_id;

    public BuyPackageRequest(int vip_id) {
        this.vip_id = vip_id;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("BuyPackageRequest{");
        sb.append("vip_id=").append(vip_id);
        sb.append('}');
        return sb.toString();
    }
}
