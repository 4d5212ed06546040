package com.alvolio.music.modules.im.map;

/**
 * (u,t)  u为 Server数据   t为本地数据
 */
public interface ServerToLocalDataByOne<U,T> {
	/**
	 * Copies u into t and returns t.
	 */
	public T oneToone(U u,T t);

}
