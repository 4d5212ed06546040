package com.alvolio.music.modules.simulation.beans;

/**
 * One mock-exam paper in a package list: id, name, textbook range (paper_range), grade, semester,
 * question count, total score, the user's last score, the instruments a performance paper offers
 * (instrument_type, comma separated) and the subject stype (1 music, 2 art, 3 both).
 */
public class ExamBean {

    private String id;
    private String name;
    /**
     * A textbook version code. CommonUtils.GetPaperRange turns it into a name, and codes other
     * than 1, 2, 3, 6 and 8 show as 不限.
     */
    private String paper_range;
    private String grade;
    private String semester;
    /**
     * Counts and scores arrive as strings and need parsing before any arithmetic.
     */
    private String question_total;
    private String score_total;
    private String recent_score;
    /**
     * A comma separated list. Split on ',' to get each instrument.
     */
    private String instrument_type;
    /**
     * Public and without accessors, unlike the other fields.
     */
    public int stype;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPaper_range() {
        return paper_range;
    }

    public void setPaper_range(String paper_range) {
        this.paper_range = paper_range;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getSemester() {
        return semester;
    }

    public void setSemester(String semester) {
        this.semester = semester;
    }

    public String getQuestion_total() {
        return question_total;
    }

    public void setQuestion_total(String question_total) {
        this.question_total = question_total;
    }

    public String getScore_total() {
        return score_total;
    }

    public void setScore_total(String score_total) {
        this.score_total = score_total;
    }

    public String getRecent_score() {
        return recent_score;
    }

    public void setRecent_score(String recent_score) {
        this.recent_score = recent_score;
    }

    public String getInstrument_type() {
        return instrument_type;
    }

    public void setInstrument_type(String instrument_type) {
        this.instrument_type = instrument_type;
    }
}
