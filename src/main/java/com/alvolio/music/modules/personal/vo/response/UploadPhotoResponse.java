/*
 * Holds a single image path string and extends no base response class.
 */
package com.alvolio.music.modules.personal.vo.response;

public class UploadPhotoResponse {

    public String img_path;

    public UploadPhotoResponse(String img_path) {
        this.img_path = img_path;
    }

    public UploadPhotoResponse() {
    }
}
