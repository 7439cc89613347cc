/*
 * Plain holder for values that Gson fills from a JSON string by matching keys to these public
 * field names. Keys absent from the JSON leave the long fields at 0 and the String fields null.
 */
package com.pelvinix.wallpaper.hdwallpaper;

public class AppConfig {
    public long woods;
    public long abdulhameed;

    public long retention;
    public String indratan;
    public String practise;
    public long kinetics;
    public String newcomers;
    public long yajnadhar;

    public String backyard11;
    public String backyard12;
    public String backyard21;
    public String backyard22;
    public String backyard31;
    public String backyard32;
    public String backyard41;
    public String backyard42;
    public String vegetables;
}
