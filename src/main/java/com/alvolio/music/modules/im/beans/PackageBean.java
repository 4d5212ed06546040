package com.alvolio.music.modules.im.beans;

public class PackageBean {
}
