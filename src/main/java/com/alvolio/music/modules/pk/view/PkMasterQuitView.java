/*
 * View contract extending IBaseView with one callback receiving PkMasterQuitRespose and no error
 * method.
 */
package com.alvolio.music.modules.pk.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.pk.vo.PkMasterQuitRespose;

public interface PkMasterQuitView extends IBaseView {

    void pkMasterQuitGameCallback(PkMasterQuitRespose response);
}
