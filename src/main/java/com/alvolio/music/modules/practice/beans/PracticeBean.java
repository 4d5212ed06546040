/*
 * Carries one practice question with its answer, scoring and on-screen state, and passes it
 * between Android components by parcelling all 55 fields in one fixed order. The no-argument
 * constructor seeds select with "-1", while the Parcel constructor restores select and isSubmit
 * from the stream instead. clone gives a field-by-field copy through Object.clone and returns null
 * if cloning is refused.
 */
package com.alvolio.music.modules.practice.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Class Name: PracticeBean
 * description: 练习数据实体类
 */
public class PracticeBean implements Parcelable,Cloneable {
    /**
     * select is declared here with id but is parcelled much later, between time and index. The
     * wire order comes from the Parcel constructor and writeToParcel, not from the order of
     * declarations.
     */
    public String  id,select;
    public int   practice_id;
    public String  paper_id;
    public String real_score;
    public String  qid;
    public String  upload_answer;
    public String  accuracy;
    public String  used_time;
    public String  question_answer;
    public String  answer_range;
    public String  correct;
    public String  serial_number;
    public int question_type;
    public String  content;
    public String  grade;
    public String  paper_range;
    public String  create_time;
    public String  answer;
    public String  answer_parse;
    public String  creator;
    public int state;
    public String  semester;
    public String  type;
    public String  create_account;
    public int is_favorite;
    public int time;
    public int index;
    public int practice_type; //用于演唱类题型判断
    public String  knowledge_article;
    public int stype;
    public String teacher_remark;
    public String teacher_image_remark;

    public String  offline_type;
    public String  instrument_type_name;
    public int set_score;
    public String  local_wave_path;
    public String  name;
    public String  unit_name;
    /**
     * Starts at 0 both here and in the no-argument constructor; it is parcelled as an int between
     * unit_name and voice_low.
     */
    public int isSubmit=0;
    public int voice_low; //用于演唱类低音
    public String  detail; //练习中的创作工具用
    public String  making_explain;

    public String textbook_id; //教材id

    public String question_score; //题目得分
    public String custom_select; //填空题自定义答案
    public String custom_select_id; //电脑卡情况自定义答案按钮ID
    public String custom_select_id2; //每个练习新增变量 电脑卡情况自定义答案按钮ID，电脑卡使用后用来保存题目选择的答案按钮ID
    public String custom_select_last_id2; //每个练习新增变量 电脑卡情况自定义答案按钮ID，电脑卡使用后用来保存题目选择的上一个答案按钮ID
    public int custom_select_index; //记录选择的谱例
    public String sub_id;//表示具体哪张乐谱
    public int error_choosed;  //演唱和演奏的单乐曲不支持多选，点击的时候标记一下，跳转页面的时候就不会再跳转
    public String full_content;  //连线题的字段是这样的格式，用|隔开，例如2|1代表就是答案在2，题目在1
    public String ttype;  //单双乐曲的类型，1代表单乐曲，2代表双乐曲
    public String duration;  //文本答案的时候，答题时间

    /**
     * Sets select to "-1" so a new question starts with that value instead of null. isSubmit
     * already holds 0 from its initializer, so assigning it again leaves it unchanged.
     */
    public PracticeBean() {
        select="-1";
        isSubmit=0;
    }


    /**
     * Reads every field in exactly the order writeToParcel writes it. Ints go through readInt and
     * strings through readString, so changing a field's type means changing both methods together,
     * or every later value is misread.
     */
    protected PracticeBean(Parcel in) {
        id = in.readString();
        practice_id = in.readInt();
        paper_id = in.readString();
        real_score = in.readString();
        qid = in.readString();
        upload_answer = in.readString();
        accuracy = in.readString();
        used_time = in.readString();
        question_answer = in.readString();
        answer_range = in.readString();
        correct = in.readString();
        serial_number = in.readString();
        question_type = in.readInt();
        content = in.readString();
        grade = in.readString();
        paper_range = in.readString();
        create_time = in.readString();
        answer = in.readString();
        answer_parse = in.readString();
        creator = in.readString();
        state = in.readInt();
        semester = in.readString();
        type = in.readString();
        create_account = in.readString();
        is_favorite = in.readInt();
        time = in.readInt();
        select = in.readString();
        index = in.readInt();
        practice_type = in.readInt();
        knowledge_article = in.readString();
        stype = in.readInt();
        teacher_remark = in.readString();
        teacher_image_remark = in.readString();
        offline_type = in.readString();
        instrument_type_name = in.readString();
        set_score = in.readInt();
        local_wave_path = in.readString();
        name = in.readString();
        unit_name = in.readString();
        isSubmit = in.readInt();
        voice_low = in.readInt();
        detail = in.readString();
        making_explain = in.readString();
        textbook_id = in.readString();
        question_score = in.readString();
        custom_select = in.readString();
        custom_select_id = in.readString();
        custom_select_id2 = in.readString();
        custom_select_last_id2 = in.readString();
        custom_select_index = in.readInt();
        sub_id = in.readString();
        error_choosed = in.readInt();
        full_content = in.readString();
        ttype=in.readString();
        duration=in.readString();
    }

    /**
     * Android looks up this static CREATOR field to turn a Parcel back into a PracticeBean,
     * through the protected constructor.
     */
    public static final Creator<PracticeBean> CREATOR = new Creator<PracticeBean>() {
        @Override
        public PracticeBean createFromParcel(Parcel in) {
            return new PracticeBean(in);
        }

        @Override
        public PracticeBean[] newArray(int size) {
            return new PracticeBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must stay the mirror of the Parcel constructor. A new field appended here, for example after
     * duration, must be read at the same position there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(practice_id);
        dest.writeString(paper_id);
        dest.writeString(real_score);
        dest.writeString(qid);
        dest.writeString(upload_answer);
        dest.writeString(accuracy);
        dest.writeString(used_time);
        dest.writeString(question_answer);
        dest.writeString(answer_range);
        dest.writeString(correct);
        dest.writeString(serial_number);
        dest.writeInt(question_type);
        dest.writeString(content);
        dest.writeString(grade);
        dest.writeString(paper_range);
        dest.writeString(create_time);
        dest.writeString(answer);
        dest.writeString(answer_parse);
        dest.writeString(creator);
        dest.writeInt(state);
        dest.writeString(semester);
        dest.writeString(type);
        dest.writeString(create_account);
        dest.writeInt(is_favorite);
        dest.writeInt(time);
        dest.writeString(select);
        dest.writeInt(index);
        dest.writeInt(practice_type);
        dest.writeString(knowledge_article);
        dest.writeInt(stype);
        dest.writeString(teacher_remark);
        dest.writeString(teacher_image_remark);
        dest.writeString(offline_type);
        dest.writeString(instrument_type_name);
        dest.writeInt(set_score);
        dest.writeString(local_wave_path);
        dest.writeString(name);
        dest.writeString(unit_name);
        dest.writeInt(isSubmit);
        dest.writeInt(voice_low);
        dest.writeString(detail);
        dest.writeString(making_explain);
        dest.writeString(textbook_id);
        dest.writeString(question_score);
        dest.writeString(custom_select);
        dest.writeString(custom_select_id);
        dest.writeString(custom_select_id2);
        dest.writeString(custom_select_last_id2);
        dest.writeInt(custom_select_index);
        dest.writeString(sub_id);
        dest.writeInt(error_choosed);
        dest.writeString(full_content);
        dest.writeString(ttype);
        dest.writeString(duration);
    }

    /**
     * Object.clone copies each field value, so the copy shares the same String instances; String
     * is immutable, so those shared values cannot change under either copy. The class implements
     * Cloneable, so the catch branch is only a fallback, and if it ran the method would return
     * null.
     */
    @Override
    public PracticeBean clone(){
        PracticeBean book=null;
        try{
            book=(PracticeBean) super.clone();
        }catch(CloneNotSupportedException e){
            e.printStackTrace();
        }
        return book;
    }
}
