/*
 * Plain holder for a long value and one joining object, with no behavior.
 */
package com.quatarel.wallpaper.teahddulalwallpaper;

public class hudson {

    public long mechanical;
    public joining garland;
}
