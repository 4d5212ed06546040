package com.alvolio.music.modules.pk.bean;

/**
 * One row of the piano beat strip; the row carries no data of its own.
 */
public class BitPanioBean {
}
