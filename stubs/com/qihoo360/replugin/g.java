// Stand-in for RePlugin (com.qihoo360.replugin, not served): the host's plugin configuration, under
// the obfuscated name BaseApplication uses. b(boolean) = verbose/debug, a(boolean) = the second
// switch BaseApplication turns on.
package com.qihoo360.replugin;

public class g {
    boolean debug;
    boolean flagA;

    public g b(boolean debug) {
        this.debug = debug;
        return this;
    }

    public g a(boolean value) {
        this.flagA = value;
        return this;
    }
}
