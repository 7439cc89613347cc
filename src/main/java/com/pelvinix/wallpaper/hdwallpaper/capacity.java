package com.pelvinix.wallpaper.hdwallpaper;

/**
 * Holds a makul together with a long; it carries no logic of its own.
 */
public class capacity {
    public makul callaway;
    public long videos;
}
