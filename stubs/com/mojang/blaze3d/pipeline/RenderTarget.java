// Stand-in for Minecraft's render target: a colour texture of a size, no pixels.
package com.mojang.blaze3d.pipeline;

import com.mojang.blaze3d.textures.GpuTexture;

public abstract class RenderTarget {
    public int width;
    public int height;
    private GpuTexture colorTexture = new GpuTexture();

    protected RenderTarget(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public GpuTexture getColorTexture() {
        return colorTexture;
    }

    public GpuTexture getColorTextureView() {
        return colorTexture;
    }

    public void blitToScreen() {
    }

    public void destroyBuffers() {
        colorTexture = null;
    }
}
