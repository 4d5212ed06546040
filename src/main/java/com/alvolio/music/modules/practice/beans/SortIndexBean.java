package com.alvolio.music.modules.practice.beans;

/**
 * One number badge of the sort layout.
 */
public class SortIndexBean {
}
