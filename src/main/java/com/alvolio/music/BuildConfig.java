package com.alvolio.music;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.alvolio.music";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "huawei_release";
  public static final int VERSION_CODE = 226;
  public static final String VERSION_NAME = "2.2.6";
  public static final int db_version = 1227;
  public static final boolean LOG_DEBUG = Boolean.parseBoolean("false");
}
