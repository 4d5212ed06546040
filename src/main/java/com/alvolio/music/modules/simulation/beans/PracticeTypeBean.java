/*
 * Public-field record of one practice option with a name, four index fields, a count and a score;
 * toString prints every field except count, which SimulationViewHolder checks before showing the
 * name.
 */
package com.alvolio.music.modules.simulation.beans;

public class PracticeTypeBean {
    public String name;
    public int resIndex;
    public int gradeIndex;
    public int typeIndex;
    public int termIndex;
    public int count;
    public int score;

    @Override
    public String toString() {
        return "PracticeTypeBean{" +
                "name='" + name + '\'' +
                ", resIndex=" + resIndex +
                ", gradeIndex=" + gradeIndex +
                ", typeIndex=" + typeIndex +
                ", termIndex=" + termIndex +
                ", score=" + score +
                '}';
    }
}
