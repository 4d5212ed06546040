package com.alvolio.music.base;

/**
 * @Description: 响应实体类，继承后与服务器字段意义对应
 */

public class BaseResponse extends CallbackBaseResponse {
}
