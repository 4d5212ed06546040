/*
 * Declares an empty class with no fields or methods beyond the implicit default constructor.
 */
package com.alvolio.music.modules.archive.beans;

public class AcademicDetailBean {
}
