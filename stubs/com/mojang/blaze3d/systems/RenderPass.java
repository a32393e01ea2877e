// Stand-in for Minecraft's render pass: the renderer is not rebuilt, nothing is drawn.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.textures.GpuSampler;
import com.mojang.blaze3d.textures.GpuTexture;

public class RenderPass implements AutoCloseable {
    public void setPipeline(RenderPipeline pipeline) {
    }

    public void bindTexture(String name, GpuTexture textureView, GpuSampler sampler) {
    }

    public void draw(int firstVertex, int vertexCount) {
    }

    @Override
    public void close() {
    }
}
