package com.alvolio.music.modules.im.map;

import java.util.List;

/**
 * (u,t)  u为 Server数据   t为本地数据
 */
public interface ServerToLocalDataByMore<U,T> {
	/**
	 * Fills t from the server list u and returns it.
	 */
	public List<T> moreTomore(List<U> u,List<T> t);

}
