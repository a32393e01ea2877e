// Stand-in for Minecraft's window: keeps the vsync state it is given.
package com.mojang.blaze3d.platform;

public final class Window {
    private boolean vsync;

    public Window(boolean vsync) {
        this.vsync = vsync;
    }

    public void updateVsync(boolean vsync) {
        this.vsync = vsync;
    }

    public boolean isVsync() {
        return vsync;
    }
}
