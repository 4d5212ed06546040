package com.alvolio.music.modules.im.beans;

public class FriendStateBean {
    public static class FriendState {
    }
}
