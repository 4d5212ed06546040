package com.alvolio.music.modules.im.beans;

public class CollectExpressionBean {
    public static class IdsBean {
    }
}
