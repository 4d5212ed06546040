/*
 * Adds no fields to BaseRequest, so a package-list load carries only what BaseRequest defines.
 */
package com.alvolio.music.modules.VIP.vo.request;

import com.alvolio.music.base.BaseRequest;

public class LoadVipPackageRequest extends BaseRequest{
}
