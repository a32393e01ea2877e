// Stand-in for Minecraft's frame time, handed to HUD callbacks.
package net.minecraft.client;

public interface DeltaTracker {
    DeltaTracker ONE = new DeltaTracker() {
    };
}
