package com.alvolio.music.base;

/**
 * Fragment 的基类 所有StudentFragmet继承
 */

public abstract class StudentBaseFragment extends BaseFragment {

}
