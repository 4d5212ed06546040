package com.alvolio.music.base;

/**
 * 家长端 Fragment 基类
 */

public abstract class ParentBaseFragment extends BaseFragment {
}
