package com.alvolio.music.modules.guide.animations;

import com.github.paolorotolo.appintro.AppIntro;

/**
 * 引导页的基类：在 AppIntro 之上补齐界面的默认初始化，子类只需添加页面和处理按钮
 */
public abstract class BaseAppIntro extends AppIntro {

    @Override
    protected void initData() {
        super.initData();
    }
}
