package com.alvolio.music.modules.im.presenter;

import cn.edu.zafu.coreprogress.listener.ProgressListener;

import com.alvolio.music.modules.im.vo.request.SendGMessageRequest;
import com.alvolio.music.modules.im.vo.request.SendMessageRequest;

import java.io.File;

/**
 * Describe: 发送消息，图片
 */
public interface ISendMessagePresenter {

  /**
   * 发送图片消息
   * @param file
   * @param tag
   * @param progressListener
   */
  void sendImageMessage(File file, Object tag, ProgressListener progressListener);

  /**
   * 发送消息
   * @param sendMessageRequest
   */
  void sendMessage(SendMessageRequest sendMessageRequest);

  /**
   * 发送消息
   * @param sendGMessageRequest
   */
  void sendGMessage(SendGMessageRequest sendGMessageRequest);
}
