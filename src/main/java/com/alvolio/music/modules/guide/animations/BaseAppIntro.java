package com.alvolio.music.modules.guide.animations;

import com.github.paolorotolo.appintro.AppIntro;

/**
 * 引导页动画的基类：页面、跳过、完成由 AppIntro 提供，子类添加页面并选择切换动画
 */
public abstract class BaseAppIntro extends AppIntro {
}
