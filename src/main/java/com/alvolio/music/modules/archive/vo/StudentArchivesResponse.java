package com.alvolio.music.modules.archive.vo;

import com.alvolio.music.base.BaseResponse;

public class StudentArchivesResponse extends BaseResponse {
}
