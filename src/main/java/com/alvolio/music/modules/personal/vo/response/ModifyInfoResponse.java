/*
 * Response whose data field holds a user profile as a Data object that can be written to and
 * rebuilt from an Android Parcel. writeToParcel writes the fields in a fixed sequence, and CREATOR
 * rebuilds an object through the Parcel constructor, which reads them back in that same sequence.
 * A Parcel stores no field names, so the two methods must list the fields in the same order and
 * with the same types.
 */
package com.alvolio.music.modules.personal.vo.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvolio.music.base.CallbackBaseResponse;

import java.util.HashMap;

public class ModifyInfoResponse extends CallbackBaseResponse{


    public Data data;

    public static class Data implements Parcelable {

        public String name;
        public int sex;
        public int grade;
        public int semester;
        public String school_id;
        public String school_name;
        public HashMap<String,String> teacher_data;
        public String student_no;
        public int room_id;
        public String room_name;
        public String teacher_name;
        public String admin_id;
        public String system_no;
        public String art_admin_id;
        public String art_teacher_name;

        public Data(){}

        /**
         * Reads each field at the position where writeToParcel wrote it, so a field added to only
         * one of the two methods shifts every later value into the wrong field.
         */
        protected Data(Parcel in) {
            name = in.readString();
            sex = in.readInt();
            grade = in.readInt();
            semester = in.readInt();
            school_id = in.readString();
            school_name = in.readString();
            // Pairs with writeMap at the same position in writeToParcel; the String class loader
            // is used to rebuild the map's entries.
            teacher_data = in.readHashMap(String.class.getClassLoader());
            student_no = in.readString();
            room_id = in.readInt();
            room_name = in.readString();
            teacher_name = in.readString();
            admin_id = in.readString();
            // art_admin_id and art_teacher_name are read last, after system_no.
            system_no = in.readString();
            art_admin_id = in.readString();
            art_teacher_name = in.readString();
        }

        @Override
        public int describeContents() {
            // Returns 0 because Data writes no file descriptors into the Parcel.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeInt(sex);
            dest.writeInt(grade);
            dest.writeInt(semester);
            dest.writeString(school_id);
            dest.writeString(school_name);
            dest.writeMap(teacher_data);
            dest.writeString(student_no);
            dest.writeInt(room_id);
            dest.writeString(room_name);
            dest.writeString(teacher_name);
            dest.writeString(admin_id);
            dest.writeString(system_no);
            dest.writeString(art_admin_id);
            dest.writeString(art_teacher_name);
        }

        /**
         * Android reads this static CREATOR field to rebuild Data objects: createFromParcel
         * delegates to the Parcel constructor, and newArray makes a typed array of the requested
         * size.
         */
        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };
    }
}
