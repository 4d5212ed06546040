/*
 * Contract for changing a remark through one request object.
 */
package com.alvolio.music.modules.im.presenter;

import com.alvolio.music.modules.im.vo.request.ModifyMarkRequest;

/**
 * Describe: 修改备注
 */
public interface IModifyMarkPresenter {
  void modifyMark(ModifyMarkRequest modifyMarkRequest);
}
