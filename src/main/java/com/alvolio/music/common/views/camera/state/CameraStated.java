/*
 * Four distinct int constants, 0x064 to 0x067, labelled Media, Image, Video and Error.
 */
package com.alvolio.music.common.views.camera.state;

public class CameraStated {
    public static final int CameraMedia = 0x064;
    public static final int CameraImage = 0x065;
    public static final int CameraVideo = 0x066;
    public static final int CameraError = 0x067;
}
