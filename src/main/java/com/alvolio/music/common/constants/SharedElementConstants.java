/*
 * Intent extra keys for a start and a current position, plus transition names for an image and a
 * text view, so the screens on both sides of a transition use matching strings.
 */
package com.alvolio.music.common.constants;

public class SharedElementConstants {
    public static final String EXTRA_START_POSITION = "extra_start_position";
    public static final String EXTRA_CURRENT_POSITION = "extra_current_position";

    public static final String IMG_TRANSITION_NAME = "image";
    public static final String TV_TRANSITION_NAME = "text";
}
