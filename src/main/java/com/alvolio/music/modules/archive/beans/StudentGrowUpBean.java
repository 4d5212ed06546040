package com.alvolio.music.modules.archive.beans;

public class StudentGrowUpBean {
}
