// Stand-in for Minecraft's pipelines: one is registered only with its fragment shader.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.minecraft.resources.Identifier;

public final class RenderPipelines {
    /**
     * This stores nothing, unlike the game's registry, and only checks that the fragment shader
     * file exists.
     */
    public static RenderPipeline register(RenderPipeline pipeline) {
        Identifier shader = pipeline.getFragmentShader();
        String path = "assets/" + shader.namespace() + "/shaders/" + shader.path() + ".fsh";
        if (RenderPipelines.class.getClassLoader().getResource(path) == null) {
            throw new IllegalStateException(pipeline.getLocation() + " has no fragment shader " + path);
        }
        return pipeline;
    }
}
