// Stand-in for Minecraft's depth test.
package com.mojang.blaze3d.platform;

public enum CompareOp {
    ALWAYS_PASS
}
