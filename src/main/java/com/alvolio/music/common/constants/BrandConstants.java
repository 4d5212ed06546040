package com.alvolio.music.common.constants;

/**
 * 品牌
 */

public class BrandConstants {
    //华为
    public static final String HUAWEI = "Huawei";


}
