/*
 * Plain holder for a marking result made of three strings and a list of strings, each reached only
 * through its getter and setter. The list is stored and returned as the same reference, with no
 * copying.
 */
package com.alvolio.music.modules.practice.beans;

import java.util.List;

public class PracticeMarkBean {
    private String pipei;

    private String yindiao;

    private String yinliang;

    private List<String> koufen;

    public String getPipei() {
        return pipei;
    }

    public void setPipei(String pipei) {
        this.pipei = pipei;
    }

    public String getYindiao() {
        return yindiao;
    }

    public void setYindiao(String yindiao) {
        this.yindiao = yindiao;
    }

    public String getYinliang() {
        return yinliang;
    }

    public void setYinliang(String yinliang) {
        this.yinliang = yinliang;
    }

    public List<String> getKoufen() {
        return koufen;
    }

    public void setKoufen(List<String> koufen) {
        this.koufen = koufen;
    }
}
