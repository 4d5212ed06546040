package com.alvolio.music.modules.pk.bean;

import java.util.List;

/**
 * 班级PK题目: a guess-the-word question; answer holds the options JSON (and background_file), correct
 * the index of the right option, content the picture, random_char the characters offered.
 */
public class PlayGameBean {

    public String content;
    private String answer;
    /**
     * correct is an index kept as a string. Parse it before comparing it with an option's position
     * in the answer options.
     */
    private String correct;
    private List<String> random_char;

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getCorrect() {
        return correct;
    }

    public void setCorrect(String correct) {
        this.correct = correct;
    }

    public List<String> getRandom_char() {
        return random_char;
    }

    public void setRandom_char(List<String> random_char) {
        this.random_char = random_char;
    }
}
