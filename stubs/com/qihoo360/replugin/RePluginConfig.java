// Stand-in for RePlugin (com.qihoo360.replugin, not served): the host's plugin configuration. Its two
// setters keep the obfuscated names BaseApplication uses: b(boolean) = verbose/debug, a(boolean) =
// the second switch BaseApplication turns on.
package com.qihoo360.replugin;

public class RePluginConfig {
    boolean debug;
    boolean flagA;

    public RePluginConfig b(boolean debug) {
        this.debug = debug;
        return this;
    }

    public RePluginConfig a(boolean value) {
        this.flagA = value;
        return this;
    }
}
