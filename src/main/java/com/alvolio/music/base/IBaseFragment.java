package com.alvolio.music.base;

/**
 * ui接口
 */

public interface IBaseFragment {

    /**
     * 设置布局id
     */
    int getLayoutId();

    /**
     * 初始化view
     */
    void initView();

    /**
     * 初始化数据
     */
    void initData();

    /**
     * 初始化事件
     */
    void initEvent();

}
