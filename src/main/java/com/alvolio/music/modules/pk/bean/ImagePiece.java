package com.alvolio.music.modules.pk.bean;

public class ImagePiece {
}
