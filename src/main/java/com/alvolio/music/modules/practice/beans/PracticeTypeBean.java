/*
 * Describes one question-type entry with a display name, a count and three index values.
 */
package com.alvolio.music.modules.practice.beans;

public class PracticeTypeBean {
    public String name;
    public int count; //个数
    public int gradeIndex;
    public int typeIndex;
    public int termIndex;

    /**
     * Leaves name as an empty string rather than null, so toString and callers that read it get ""
     * until it is set; the ints stay 0.
     */
    public PracticeTypeBean(){
        name="";
    }

    public PracticeTypeBean(String name, int count,int gradeIndex,int typeIndex,int termIndex) {
        this.name = name;
        this.count = count;
        this.gradeIndex=gradeIndex;
        this.typeIndex=typeIndex;
        this.termIndex=termIndex;
    }


    /**
     * Produces text such as PracticeTypeBean{name='x', count=2, gradeIndex=0, typeIndex=1,
     * termIndex=0}.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("PracticeTypeBean{");
        sb.append("name='").append(name).append('\'');
        sb.append(", count=").append(count);
        sb.append(", gradeIndex=").append(gradeIndex);
        sb.append(", typeIndex=").append(typeIndex);
        sb.append(", termIndex=").append(termIndex);
        sb.append('}');
        return sb.toString();
    }
}
