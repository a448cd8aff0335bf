/*
 * Plain holder with five public long fields and twelve public String fields, and no behavior;
 * nothing in this class reads or sets them.
 */
package com.quatarel.wallpaper.teahddulalwallpaper;

public class joining {

    public long road;
    public long camino;
    public long weiss;
    public long broadcast;
    public long business;
    public String market;
    public String anna11;
    public String anna12;
    public String anna21;
    public String anna22;
    public String anna31;
    public String anna32;
    public String anna41;
    public String anna42;
    public String rana;
    public String recycle;
    public String ubiquitous;
}
