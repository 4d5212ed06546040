/*
 * Wraps the picture list of the puzzle game. Each PuzzleGameInfo carries a picture's name, author
 * and description, its thumbnail and image values, and two numeric settings. Only PuzzleGameInfo
 * is Serializable, so a single picture can go through Java serialization but the wrapper cannot.
 */
package com.alvolio.music.modules.pk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 名画收藏家: the puzzle pictures of the game list.
 */
public class PuzzleBean {

    /**
     * The list is null until set, so for callers an absent list and an empty one are different
     * cases.
     */
    private List<PuzzleGameInfo> list;

    public List<PuzzleGameInfo> getList() {
        return list;
    }

    public void setList(List<PuzzleGameInfo> list) {
        this.list = list;
    }

    /**
     * Every getter has a matching setter with no checks, so values pass through unchanged, nulls
     * included.
     */
    public static class PuzzleGameInfo implements Serializable {
        private String id;
        private String name;
        private String author;
        private String thumb_img;
        private String image;
        private String desc;
        private String stype;
        private String is_pass;
        /**
         * These are the only non-string fields: difficult is a float and small_pic is an int, both
         * 0 on a fresh object, so a 0 cannot be told apart from a value that was never set.
         */
        private float difficult;
        private int small_pic;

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

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getThumb_img() {
            return thumb_img;
        }

        public void setThumb_img(String thumb_img) {
            this.thumb_img = thumb_img;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getStype() {
            return stype;
        }

        public void setStype(String stype) {
            this.stype = stype;
        }

        public String getIs_pass() {
            return is_pass;
        }

        public void setIs_pass(String is_pass) {
            this.is_pass = is_pass;
        }

        public float getDifficult() {
            return difficult;
        }

        public void setDifficult(float difficult) {
            this.difficult = difficult;
        }

        public int getSmall_pic() {
            return small_pic;
        }

        public void setSmall_pic(int small_pic) {
            this.small_pic = small_pic;
        }
    }
}
