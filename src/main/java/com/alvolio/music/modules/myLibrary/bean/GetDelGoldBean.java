/*
 * Plain record of an id, a boolean flag and a day string, for storage through the xUtils database
 * layer.
 */
package com.alvolio.music.modules.myLibrary.bean;

import com.lidroid.xutils.db.annotation.Id;

public class GetDelGoldBean {

  @Id
  private String id;
  private boolean isGetDelErrorGold;
  /**
   * Kept as a String, not a date type, so its format is up to whoever sets it.
   */
  private String delErrorGoldDay;


  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public boolean isGetDelErrorGold() {
    return isGetDelErrorGold;
  }

  public void setGetDelErrorGold(boolean getDelErrorGold) {
    isGetDelErrorGold = getDelErrorGold;
  }

  public String getDelErrorGoldDay() {
    return delErrorGoldDay;
  }

  public void setDelErrorGoldDay(String delErrorGoldDay) {
    this.delErrorGoldDay = delErrorGoldDay;
  }
}
