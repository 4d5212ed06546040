/*
 * Reply whose data is a single ArtActivityBean rather than a list.
 */
package com.alvolio.music.modules.archive.vo;

import com.alvolio.music.base.BaseResponse;
import com.alvolio.music.modules.archive.beans.ArtActivityBean;

public class GetActivityDetailResponse extends BaseResponse{
    public ArtActivityBean data;
}
