// Stand-in for Minecraft's GPU device: renders nothing, counts the frames presented.
package com.mojang.blaze3d.systems;

public class GpuDevice {
    int presentedFrames;

    public CommandEncoder createCommandEncoder() {
        return new CommandEncoder();
    }

    public int getPresentedFrames() {
        return presentedFrames;
    }
}
