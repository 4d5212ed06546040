/*
 * Picks which profile field an edit screen changes, one int per field as the trailing comments map
 * them. Values run 1 to 7 and then 9, so nothing here uses 8.
 */
package com.alvolio.music.common.constants;

public class ModifyInfoConstants {
    public static final int MODIFY_NAME = 1;//修改用户名
    public static final int MODIFY_SEX = 2;//修改性别
    public static final int MODIFY_HEAD = 3;//修改头像
    public static final int MODIFY_SCHOOL = 4;//修改学校
    public static final int MODIFY_STUDENT_NO = 5;//修改学号
    public static final int MODIFY_TERM_SEMESTER = 6;//设置学期
    public static final int MODIFY_TEACHER = 7;//设置任课老师
    public static final int MODIFY_BIND_ACCOUNT = 9;//设置绑定账号
}
