/*
 * Photo choices: take a photo 1, choose one 2, cancel 3.
 */
package com.alvolio.music.common.constants;

public class TakePhotoType {
    public static final int TAKE_PHOTO = 1;
    public static final int CHOOSE_PHOTO = 2;
    public static final int CANCLE_PHOTO = 3;
}
