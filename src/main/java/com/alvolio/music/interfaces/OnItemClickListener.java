/*
 * A listener with two callbacks. Item clicks carry the view, the position and an int isLastLine
 * value. Connection-point clicks carry the point view, the line ImageView, a fault index, a line
 * and a connection state.
 */
package com.alvolio.music.interfaces;

import android.view.View;
import android.widget.ImageView;

public interface OnItemClickListener{
	public static final int LEFT =0;
	public static final int RIGHT = 1;
  public void onItemClick(View view, int position,int isLastLine);
  // 连线事件
  void onConnectionPointClick(View pointView, ImageView lineView,
							  int faultIndex, int line, int connectionState);
}
