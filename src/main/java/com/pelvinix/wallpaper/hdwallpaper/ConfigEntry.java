package com.pelvinix.wallpaper.hdwallpaper;

/**
 * Holds a AppConfig together with a long; it carries no logic of its own.
 */
public class ConfigEntry {
    public AppConfig callaway;
    public long videos;
}
