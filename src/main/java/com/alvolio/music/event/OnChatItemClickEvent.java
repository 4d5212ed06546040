/*
 * Event object holding an int position and an ImageView reference, both set by its one
 * constructor.
 */
package com.alvolio.music.event;

import android.widget.ImageView;

import com.alvolio.music.base.BaseEvent;

public class OnChatItemClickEvent extends BaseEvent {
  public   int position;//位置
  public   ImageView imageView;//哪个图片被点击
    public OnChatItemClickEvent(int position, ImageView imageView) {
        this.position=position;
        this.imageView=imageView;
    }
}
