// Stand-in for Minecraft's render pipeline, its own builder: only its location and fragment shader are kept.
package com.mojang.blaze3d.pipeline;

import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.resources.Identifier;

/**
 * Only the location and fragment shader are stored; the other with-calls discard their argument,
 * and build returns this same object.
 */
public final class RenderPipeline {
    private Identifier location;
    private Identifier fragmentShader;

    public static RenderPipeline builder() {
        return new RenderPipeline();
    }

    public Identifier getLocation() {
        return location;
    }

    public Identifier getFragmentShader() {
        return fragmentShader;
    }

    public RenderPipeline withLocation(Identifier location) {
        this.location = location;
        return this;
    }

    public RenderPipeline withVertexShader(String vertexShader) {
        return this;
    }

    public RenderPipeline withFragmentShader(Identifier fragmentShader) {
        this.fragmentShader = fragmentShader;
        return this;
    }

    public RenderPipeline withSampler(String sampler) {
        return this;
    }

    public RenderPipeline withDepthStencilState(DepthStencilState depthStencilState) {
        return this;
    }

    public RenderPipeline withVertexFormat(VertexFormat format, VertexFormat.Mode mode) {
        return this;
    }

    public RenderPipeline build() {
        return this;
    }
}
