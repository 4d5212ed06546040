/*
 * Holds one user's login profile, as decoded from the "data" of a login response. The xUtils db
 * annotations store it with uid as the @Id key, and several @Column fields default to "0". It also
 * crosses Android component boundaries as a Parcelable. The parcel constructor must read fields in
 * exactly the order and type that writeToParcel writes them. A new field therefore has to go into
 * both methods at the same position, or every later value shifts into the wrong field.
 */
package com.alvolio.music.modules.login.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;

public class LoginInfo implements Parcelable {
    /**
     * 用户ID
     */
    @Id
    public String uid;
    /**
     * 手机号
     */
    public String mobile;
    /**
     * 用户真实姓名
     */
    public String name;
    /**
     * 密码
     */
    public String password;
    /**
     * 性别 0：女，1：男
     */
    @Column(defaultValue = "0")
    public String sex;
    /**
     * 学校id
     */
    @Column(defaultValue = "0")
    public String school_id;
    /**
     * 音乐老师ID
     */
    @Column(defaultValue = "0")
    public String admin_id;
    /**
     * 美术老师ID
     */
    @Column(defaultValue = "0")
    public String art_admin_id;
    /**
     * 学号
     */
    @Column(defaultValue = "0")
    public String student_no;
    /**
     * 编号
     */
    @Column(defaultValue = "0")
    public String student_id;
    /**
     * 年级
     */
    public int grade;
    /**
     * 学期
     */
    public int semester;
    /**
     * 头像
     */
    public String head_img;
    /**
     * yes:启用,no:禁用
     */
    public String state;
    /**
     * vip会员
     */
    public String vip_id;
    /**
     * 注册时间
     */
    public String create_time;
    /**
     * 学校名称
     */
    public String school_name;

    /**
     * 老师名称
     */
    public String teacher_name = "";

    /**
     * 美术老师名称
     */
    public String art_teacher_name = "";

    /**
     * 教室id
     */
    @Column(defaultValue = "0")
    public String room_id;
    /**
     * 教室名称
     */
    public String room_name;
    /**
     * 登陆状态：0表示未登录，1表示登陆
     */
    @Column(defaultValue = "0")
    public int login_state;

    /**
     * 孩子数量
     */
    public int children_num;
    /**
     * 0:当前版本为教师版本,1:当前版本为学生版本
     */
    public int client;

    /**
     * student_id为0时要用account
     */
    public String account;

    /**
     * 测评范围 用于分享 0:未设置,1：小学,2:初中,3:高中
     */
    public int paper_range;

    public String popup_url;

    public String popup_content;

    /**
     * Leaves every field at its Java default, except teacher_name and art_teacher_name, which
     * start as empty strings.
     */
    public LoginInfo() {
    }

    /**
     * Mirrors writeToParcel field for field; grade, semester, login_state, children_num, client
     * and paper_range use readInt and the rest use readString.
     */
    protected LoginInfo(Parcel in) {
        uid = in.readString();
        mobile = in.readString();
        name = in.readString();
        password = in.readString();
        sex = in.readString();
        school_id = in.readString();
        admin_id = in.readString();
        art_admin_id = in.readString();
        student_no = in.readString();
        student_id = in.readString();
        grade = in.readInt();
        semester = in.readInt();
        head_img = in.readString();
        state = in.readString();
        vip_id = in.readString();
        create_time = in.readString();
        school_name = in.readString();
        // A null written out comes back as null, so the empty-string default does not survive a
        // round trip of a null value.
        teacher_name = in.readString();
        art_teacher_name = in.readString();
        room_id = in.readString();
        room_name = in.readString();
        login_state = in.readInt();
        children_num = in.readInt();
        client = in.readInt();
        account = in.readString();
        paper_range = in.readInt();
        popup_url = in.readString();
        popup_content = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero marks that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here defines the parcel layout and must match the parcel constructor.
        dest.writeString(uid);
        dest.writeString(mobile);
        dest.writeString(name);
        dest.writeString(password);
        dest.writeString(sex);
        dest.writeString(school_id);
        dest.writeString(admin_id);
        dest.writeString(art_admin_id);
        dest.writeString(student_no);
        dest.writeString(student_id);
        dest.writeInt(grade);
        dest.writeInt(semester);
        dest.writeString(head_img);
        dest.writeString(state);
        dest.writeString(vip_id);
        dest.writeString(create_time);
        dest.writeString(school_name);
        dest.writeString(teacher_name);
        dest.writeString(art_teacher_name);
        dest.writeString(room_id);
        dest.writeString(room_name);
        dest.writeInt(login_state);
        dest.writeInt(children_num);
        dest.writeInt(client);
        dest.writeString(account);
        dest.writeInt(paper_range);
        dest.writeString(popup_url);
        dest.writeString(popup_content);
    }

    /**
     * Android uses this to rebuild LoginInfo instances and typed arrays from a Parcel.
     */
    public static final Creator<LoginInfo> CREATOR = new Creator<LoginInfo>() {
        @Override
        public LoginInfo createFromParcel(Parcel in) {
            return new LoginInfo(in);
        }

        @Override
        public LoginInfo[] newArray(int size) {
            return new LoginInfo[size];
        }
    };
}
