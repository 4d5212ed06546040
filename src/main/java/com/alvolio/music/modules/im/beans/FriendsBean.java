/*
 * One friend as a database row, with getters and setters and no logic. The hand-set composite
 * string id is the primary key, almost every column is a string, and the pinyin fields and
 * sortLetters are derived values held next to the server data for sorting and grouping.
 * FriendListAdapter reads mark_name, friend_name, url, gender and sortLetters to draw each row.
 */
package com.alvolio.music.modules.im.beans;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;

/**
 * A friend of the logged-in user in IM_DB, keyed "<UserID>_<friend_id>". state "0" is a friend,
 * "1" a removed one; sortLetters is the A-Z group of the side bar.
 */
public class FriendsBean {

    /**
     * Primary key set by hand, not auto-incremented; for example user 5 with friend 9 is "5_9".
     */
    @Id
    @NoAutoIncrement
    private String id;
    /**
     * UserID is the owner of the row and friend_id the other side; both repeat the parts of id.
     */
    private String UserID;
    private String friend_id;
    private String friend_name;
    /**
     * Remark name; FriendListAdapter shows it instead of friend_name whenever it is non-empty.
     */
    private String mark_name;
    private String gender;
    private String grade;
    private String url;
    /**
     * Defaults to "0", so a bean built without a state counts as a friend rather than a removed
     * one.
     */
    private String state = "0";
    /**
     * is_shield is a raw string flag; its values are not checked here.
     */
    private String is_shield;
    private String school;
    private String room_name;
    private String vip_id;
    private String create_time;
    private String update_time;
    /**
     * allPinyin and firstPinyin are not computed in this class; whoever builds the bean must fill
     * them.
     */
    private String allPinyin;
    private String firstPinyin;
    /**
     * Must be set and non-empty before the bean reaches FriendListAdapter, whose header lookup
     * reads its first char, and the list must be sorted by it so rows with the same letter sit
     * together.
     */
    private String sortLetters;
    /**
     * Marks a row picked in the selection lists; stored as "isChecked", the column the group's
     * member join reads.
     */
    @Column(column = "isChecked")
    private boolean checked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public String getFriend_id() {
        return friend_id;
    }

    public void setFriend_id(String friend_id) {
        this.friend_id = friend_id;
    }

    public String getFriend_name() {
        return friend_name;
    }

    public void setFriend_name(String friend_name) {
        this.friend_name = friend_name;
    }

    public String getMark_name() {
        return mark_name;
    }

    public void setMark_name(String mark_name) {
        this.mark_name = mark_name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getIs_shield() {
        return is_shield;
    }

    public void setIs_shield(String is_shield) {
        this.is_shield = is_shield;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getRoom_name() {
        return room_name;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public String getVip_id() {
        return vip_id;
    }

    public void setVip_id(String vip_id) {
        this.vip_id = vip_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getAllPinyin() {
        return allPinyin;
    }

    public void setAllPinyin(String allPinyin) {
        this.allPinyin = allPinyin;
    }

    public String getFirstPinyin() {
        return firstPinyin;
    }

    public void setFirstPinyin(String firstPinyin) {
        this.firstPinyin = firstPinyin;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
