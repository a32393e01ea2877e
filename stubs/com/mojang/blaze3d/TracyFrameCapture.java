// Stand-in for Minecraft's Tracy frame capture.
package com.mojang.blaze3d;

public class TracyFrameCapture {
}
