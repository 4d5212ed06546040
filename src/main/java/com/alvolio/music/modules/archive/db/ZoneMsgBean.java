package com.alvolio.music.modules.archive.db;

public class ZoneMsgBean {
}
