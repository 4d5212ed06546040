/*
 * Declares an empty public class with no fields or methods.
 */
package com.alvolio.music.utils;

public class PreferenceHelper {}
