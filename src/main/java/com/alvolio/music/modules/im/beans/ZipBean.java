/*
 * Gson model for a package description. It holds two maps from a key to string-to-string maps, one
 * for file paths and one for file names, and a list of PackageBean entries. It exposes plain
 * getters and setters.
 */
package com.alvolio.music.modules.im.beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class ZipBean {

    private Map<String, Map<String, String>> file_path;
    private Map<String, Map<String, String>> file_name;
    /**
     * Maps the JSON key "package", which cannot be used as a Java field name because it is a
     * keyword.
     */
    @SerializedName("package")
    private List<PackageBean> packageX;

    public Map<String, Map<String, String>> getFile_path() {
        return file_path;
    }

    public void setFile_path(Map<String, Map<String, String>> file_path) {
        this.file_path = file_path;
    }

    public Map<String, Map<String, String>> getFile_name() {
        return file_name;
    }

    public void setFile_name(Map<String, Map<String, String>> file_name) {
        this.file_name = file_name;
    }

    public List<PackageBean> getPackageX() {
        return packageX;
    }

    public void setPackageX(List<PackageBean> packageX) {
        this.packageX = packageX;
    }

}
