/*
 * Defines the app's custom permission names as string constants, grouped in a nested class for
 * reference from code.
 */
package com.alvolio.music;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.alvolio.music.permission.JPUSH_MESSAGE";
    public static final String MIPUSH_RECEIVE="com.alvolio.music.permission.MIPUSH_RECEIVE";
  }
}
