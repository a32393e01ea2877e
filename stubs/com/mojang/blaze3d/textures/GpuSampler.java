// Stand-in for Minecraft's GPU sampler.
package com.mojang.blaze3d.textures;

public class GpuSampler {
}
