/*
 * View callback with one argument-free next() signal, carrying no data.
 */
package com.alvolio.music.modules.login.view;

import com.alvolio.music.base.IBaseView;

public interface ISwitchFragmentView extends IBaseView {
    void next();
}
