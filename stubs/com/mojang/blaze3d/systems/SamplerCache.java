// Stand-in for Minecraft's sampler cache.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.textures.FilterMode;
import com.mojang.blaze3d.textures.GpuSampler;

/**
 * Makes a new sampler per call.
 */
public class SamplerCache {
    public GpuSampler getClampToEdge(FilterMode filterMode) {
        return new GpuSampler();
    }
}
