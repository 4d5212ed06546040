/*
 * A request tag that holds a download URL, the fraction downloaded so far and a completion flag.
 */
package com.alvolio.music.common.net;

public class BaseTag {
  public  String url;
  public  boolean isDownloaded=false;
  public  float progress;

    public BaseTag(String url) {
        this.url = url;
    }
}
