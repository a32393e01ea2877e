// Stand-in for Minecraft's GPU texture and its view: no pixels.
package com.mojang.blaze3d.textures;

public class GpuTexture {
}
