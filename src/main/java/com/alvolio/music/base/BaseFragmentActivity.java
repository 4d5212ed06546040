package com.alvolio.music.base;

/**
 * 承载多个 Fragment（ViewPager、切换）的 Activity 基类；题目页 Fragment 挂上时回调
 * setFunctionsForFragment，由子类决定如何处理。
 */
public abstract class BaseFragmentActivity extends BaseActivity {

    /**
     * Redeclared abstract so every concrete subclass must supply its own handling.
     */
    @Override
    protected abstract void setFunctionsForFragment(BaseTestingFragment fragment, int index);
}
