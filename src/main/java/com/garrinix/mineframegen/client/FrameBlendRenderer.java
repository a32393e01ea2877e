/*
 * Inserts blended frames between rendered ones. On each gameplay frame, the main color target is
 * copied into a capture texture. On the chosen cadence, a shader blends that capture with the
 * previous one into a third texture, which is blitted and flipped to the screen as an extra frame.
 * Everything is driven through presentGeneratedFrameBeforeMainBlit, which also turns vsync off
 * while generation is active and restores it afterwards. Frame counts are gathered into windows of
 * about one second for the HUD line.
 */
package com.garrinix.mineframegen.client;

import com.mojang.blaze3d.pipeline.DepthStencilState;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.pipeline.TextureTarget;
import com.mojang.blaze3d.platform.CompareOp;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.systems.RenderPass;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.FilterMode;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.logging.LogUtils;
import com.garrinix.mineframegen.ClientConfig;
import com.garrinix.mineframegen.MineFrameGenMod;

import java.util.Locale;
import java.util.OptionalInt;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Util;

import org.slf4j.Logger;

public final class FrameBlendRenderer {
    private static final Logger LOGGER = LogUtils.getLogger();

    private static RenderPipeline frameBlendPipeline;
    /**
     * previousTarget holds the last source frame, captureTarget the current one, and
     * generatedTarget the blend. All three share targetWidth x targetHeight.
     */
    private static TextureTarget previousTarget;
    private static TextureTarget captureTarget;
    private static TextureTarget generatedTarget;
    private static int targetWidth;
    private static int targetHeight;
    private static boolean hasPreviousFrame;
    /**
     * Counts source frames since the last history reset. Its value modulo the generated-frame
     * interval decides which frames get a blend.
     */
    private static int sourceFrameIndex;
    /**
     * Set only when this class turned vsync off, so the user's vsync option is restored once, and
     * only after this class changed it.
     */
    private static boolean forcedSwapIntervalOff;
    private static long lastStatsTimeMillis;
    private static int normalFramesThisSecond;
    private static int generatedFramesThisSecond;
    private static int lastNormalFps;
    private static int lastGeneratedFps;
    private static int lastIncreasedFps;

    private FrameBlendRenderer() {
    }

    public static boolean presentGeneratedFrameBeforeMainBlit(Minecraft minecraft, Window window) {
        // Runs before the checks below so that vsync is restored as soon as generation stops or a
        // screen opens.
        updateSwapInterval(minecraft, window);

        if (!isActive()) {
            // reset runs on every frame while generation is disabled. After the first call the
            // targets are null, so releaseTarget returns early.
            reset();
            return false;
        }

        // With no world loaded or a screen open, only the history is cleared and the textures are
        // kept. The first frame back has no previous frame and so produces no blend.
        if (minecraft.level == null || minecraft.screen != null) {
            resetHistory();
            return false;
        }

        try {
            return presentGeneratedFrame(minecraft, window);
        } catch (RuntimeException exception) {
            LOGGER.warn("Mine Frame Gen disabled frame generation after a render failure.", exception);
            ClientConfig.setFrameGenerationEnabled(false);
            reset();
            return false;
        }
    }

    private static boolean presentGeneratedFrame(Minecraft minecraft, Window window) {
        RenderTarget mainTarget = minecraft.getMainRenderTarget();
        int width = mainTarget.width;
        int height = mainTarget.height;
        if (width <= 0 || height <= 0) {
            resetHistory();
            return false;
        }

        // Counted before the decision, so every source frame, including those followed by a blend,
        // reaches the "before" figure.
        recordNormalFrame();
        ensureTargets(width, height);
        // The copy runs on every frame, so captureTarget always holds the newest source frame
        // before any blend or rotation.
        copyColor(mainTarget, captureTarget);

        int generatedFrameInterval = ClientConfig.getGeneratedFrameInterval();
        // With interval 2 (1.5x), indexes 0,1,2,3 give no, yes, no, yes, and index 0 is also
        // blocked by the empty history, so there is one blend per two source frames. With interval
        // 1 (2.0x), every index matches, so every frame after the first gets a blend.
        boolean shouldPresentGeneratedFrame =
                hasPreviousFrame && sourceFrameIndex % generatedFrameInterval == generatedFrameInterval - 1;
        sourceFrameIndex++;

        if (!shouldPresentGeneratedFrame) {
            rotateCaptureIntoPrevious();
            return false;
        }

        // Order matters: the blend must read previousTarget and captureTarget before the rotation
        // swaps them.
        composeGeneratedFrame();
        presentGeneratedTarget(window);
        recordGeneratedFrame();
        rotateCaptureIntoPrevious();
        return true;
    }

    /**
     * Also called by the option buttons. Textures released here are rebuilt by ensureTargets on
     * the next active frame.
     */
    public static void reset() {
        resetHistory();
        resetStats();
        releaseTarget(previousTarget);
        releaseTarget(captureTarget);
        releaseTarget(generatedTarget);
        previousTarget = null;
        captureTarget = null;
        generatedTarget = null;
        targetWidth = 0;
        targetHeight = 0;
    }

    public static boolean shouldBypassFrameLimit(Minecraft minecraft) {
        return isActiveForPresentation(minecraft);
    }

    public static void updateSwapInterval(Minecraft minecraft, Window window) {
        if (isActiveForPresentation(minecraft)) {
            if (!forcedSwapIntervalOff) {
                window.updateVsync(false);
                forcedSwapIntervalOff = true;
            }
            return;
        }

        if (forcedSwapIntervalOff) {
            window.updateVsync(minecraft.options.enableVsync().get());
            forcedSwapIntervalOff = false;
        }
    }

    /**
     * "after" adds source and generated frames, while "before" counts source frames only. For
     * example, 60 source and 30 generated per second read "after 90 / before 60 (+30 gen/s)".
     */
    public static String debugFpsLine() {
        if (!ClientConfig.isFrameGenerationEnabled()) {
            return "MFG FPS: off";
        }

        return String.format(
                Locale.ROOT,
                "MFG FPS %s: after %d / before %d (+%d gen/s)",
                ClientConfig.getGenerationMultiplierLabel(),
                lastIncreasedFps,
                lastNormalFps,
                lastGeneratedFps
        );
    }

    private static boolean isActive() {
        return ClientConfig.isFrameGenerationEnabled();
    }

    private static boolean isActiveForPresentation(Minecraft minecraft) {
        return isActive() && minecraft.level != null && minecraft.screen == null;
    }

    private static void resetHistory() {
        hasPreviousFrame = false;
        sourceFrameIndex = 0;
    }

    private static void resetStats() {
        lastStatsTimeMillis = 0L;
        normalFramesThisSecond = 0;
        generatedFramesThisSecond = 0;
        lastNormalFps = 0;
        lastGeneratedFps = 0;
        lastIncreasedFps = 0;
    }

    private static void recordNormalFrame() {
        updateStatsWindow();
        normalFramesThisSecond++;
    }

    private static void recordGeneratedFrame() {
        updateStatsWindow();
        generatedFramesThisSecond++;
    }

    private static void updateStatsWindow() {
        long now = Util.getMillis();
        // The first call only records the start time of the window.
        if (lastStatsTimeMillis == 0L) {
            lastStatsTimeMillis = now;
            return;
        }

        long elapsedMillis = now - lastStatsTimeMillis;
        // Rates are recomputed only once a second has passed, and they are scaled by the real
        // elapsed time: 75 frames over 1250 ms gives round(60.0) = 60. The record methods
        // increment after this step, so the frame that closes a window counts toward the next one.
        if (elapsedMillis < 1000L) {
            return;
        }

        lastNormalFps = Math.round(normalFramesThisSecond * 1000.0F / elapsedMillis);
        lastGeneratedFps = Math.round(generatedFramesThisSecond * 1000.0F / elapsedMillis);
        lastIncreasedFps = Math.round((normalFramesThisSecond + generatedFramesThisSecond) * 1000.0F / elapsedMillis);
        normalFramesThisSecond = 0;
        generatedFramesThisSecond = 0;
        lastStatsTimeMillis = now;
    }

    private static void ensureTargets(int width, int height) {
        // The textures are reused only when all three exist and match the current size. Otherwise
        // reset also clears history and stats, so a resize restarts both the blend cadence and the
        // FPS window.
        if (previousTarget != null && captureTarget != null && generatedTarget != null
                && targetWidth == width && targetHeight == height) {
            return;
        }

        reset();
        targetWidth = width;
        targetHeight = height;
        // The false argument creates each target without a depth buffer, since only color is
        // copied and blended.
        previousTarget = new TextureTarget("Mine Frame Gen previous frame", width, height, false);
        captureTarget = new TextureTarget("Mine Frame Gen capture frame", width, height, false);
        generatedTarget = new TextureTarget("Mine Frame Gen generated frame", width, height, false);
    }

    private static void copyColor(RenderTarget source, RenderTarget destination) {
        // Copies from the top-left origin over the area the two textures share. After
        // ensureTargets the sizes match, so this covers the whole frame.
        RenderSystem.getDevice().createCommandEncoder().copyTextureToTexture(
                source.getColorTexture(),
                destination.getColorTexture(),
                0,
                0,
                0,
                0,
                0,
                Math.min(source.width, destination.width),
                Math.min(source.height, destination.height)
        );
    }

    private static void composeGeneratedFrame() {
        try (RenderPass renderPass = RenderSystem.getDevice().createCommandEncoder().createRenderPass(
                () -> "Mine Frame Gen frame blend",
                generatedTarget.getColorTextureView(),
                OptionalInt.empty()
        )) {
            renderPass.setPipeline(getFrameBlendPipeline());
            RenderSystem.bindDefaultUniforms(renderPass);
            // The sampler names must match the ones declared in the pipeline. Nearest filtering
            // with edge clamping reads texels one to one.
            renderPass.bindTexture(
                    "PreviousSampler",
                    previousTarget.getColorTextureView(),
                    RenderSystem.getSamplerCache().getClampToEdge(FilterMode.NEAREST)
            );
            renderPass.bindTexture(
                    "CurrentSampler",
                    captureTarget.getColorTextureView(),
                    RenderSystem.getSamplerCache().getClampToEdge(FilterMode.NEAREST)
            );
            // No vertex buffer is bound: the three vertices form one triangle, and the
            // core/screenquad vertex shader supplies its positions.
            renderPass.draw(0, 3);
        }
    }

    private static RenderPipeline getFrameBlendPipeline() {
        if (frameBlendPipeline == null) {
            // Registered once and then reused. The depth test always passes and depth writes are
            // off, because the targets have no depth buffer.
            frameBlendPipeline = RenderPipelines.register(RenderPipeline.builder()
                    .withLocation(Identifier.fromNamespaceAndPath(MineFrameGenMod.MOD_ID, "pipeline/frame_blend"))
                    .withVertexShader("core/screenquad")
                    .withFragmentShader(Identifier.fromNamespaceAndPath(MineFrameGenMod.MOD_ID, "core/frame_blend"))
                    .withSampler("PreviousSampler")
                    .withSampler("CurrentSampler")
                    .withDepthStencilState(new DepthStencilState(CompareOp.ALWAYS_PASS, false))
                    .withVertexFormat(DefaultVertexFormat.POSITION, VertexFormat.Mode.TRIANGLES)
                    .build());
        }
        return frameBlendPipeline;
    }

    private static void presentGeneratedTarget(Window window) {
        // flipFrame presents the blended image right away, so it reaches the screen as a frame of
        // its own.
        generatedTarget.blitToScreen();
        RenderSystem.flipFrame(null);
    }

    private static void rotateCaptureIntoPrevious() {
        // Swaps references instead of copying. The old previous texture becomes the next capture
        // destination and is overwritten by the next copyColor.
        TextureTarget oldPreviousTarget = previousTarget;
        previousTarget = captureTarget;
        captureTarget = oldPreviousTarget;
        hasPreviousFrame = true;
    }

    private static void releaseTarget(TextureTarget target) {
        if (target == null) {
            return;
        }

        // Buffers are destroyed immediately on the render thread. From any other thread, the call
        // is queued as a fenced render task.
        if (RenderSystem.isOnRenderThread()) {
            target.destroyBuffers();
        } else {
            RenderSystem.queueFencedTask(target::destroyBuffers);
        }
    }
}
