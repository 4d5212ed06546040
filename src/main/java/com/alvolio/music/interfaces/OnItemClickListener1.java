/*
 * A single-method listener that takes only an int position.
 */
package com.alvolio.music.interfaces;

// 选多个词语的事件监听
public interface OnItemClickListener1 {
	 public void onItemClick(int position);
}
