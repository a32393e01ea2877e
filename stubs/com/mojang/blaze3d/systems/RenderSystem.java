// Stand-in for Minecraft's render system: no rendering, only presenting frames and the frame limit.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.TracyFrameCapture;

import java.util.concurrent.locks.LockSupport;

/**
 * flipFrame only counts presented frames, and getSamplerCache makes a new SamplerCache on each
 * call.
 */
public final class RenderSystem {
    private static final GpuDevice DEVICE = new GpuDevice();
    private static Thread renderThread;
    private static long lastFrameNanos;

    public static void initRenderThread() {
        renderThread = Thread.currentThread();
    }

    public static boolean isOnRenderThread() {
        return Thread.currentThread() == renderThread;
    }

    // Nothing runs on the GPU, so no fence is pending.
    public static void queueFencedTask(Runnable task) {
        task.run();
    }

    public static GpuDevice getDevice() {
        return DEVICE;
    }

    public static SamplerCache getSamplerCache() {
        return new SamplerCache();
    }

    public static void bindDefaultUniforms(RenderPass renderPass) {
    }

    public static void flipFrame(TracyFrameCapture capture) {
        DEVICE.presentedFrames++;
    }

    public static void limitDisplayFPS(int framerateLimit) {
        long next = lastFrameNanos + 1_000_000_000L / framerateLimit;
        while (System.nanoTime() < next) {
            LockSupport.parkNanos(next - System.nanoTime());
        }
        lastFrameNanos = System.nanoTime();
    }
}
