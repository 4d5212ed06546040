// Stand-in for the Baidu map SDK (service not rebuilt): the description of an overlay to add.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    abstract Overlay createOverlay();
}
