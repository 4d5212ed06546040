package com.alvolio.music.base;

/**
 * 游戏页面 Fragment 的基类（猜词等），界面由 getLayoutId/initData/initView/initEvent 给出
 */
public abstract class BaseGameFragment extends BaseFragment {
}
