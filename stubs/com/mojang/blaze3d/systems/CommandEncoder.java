// Stand-in for Minecraft's GPU command encoder: no pixels are copied.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.textures.GpuTexture;

import java.util.OptionalInt;
import java.util.function.Supplier;

/**
 * createRenderPass ignores its label, texture and clear colour.
 */
public class CommandEncoder {
    public void copyTextureToTexture(GpuTexture source, GpuTexture target, int mip, int x, int y, int fromX, int fromY,
            int width, int height) {
    }

    public RenderPass createRenderPass(Supplier<String> label, GpuTexture colorTexture, OptionalInt clearColor) {
        return new RenderPass();
    }
}
