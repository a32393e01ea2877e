/*
 * Hooks two points of the client's main loop through Sponge Mixin: the generated frame is handed
 * to FrameBlendRenderer just before each main blit, and the framerate limit reads as unlimited
 * whenever FrameBlendRenderer asks for that.
 */
package com.garrinix.mineframegen.mixin;

import com.garrinix.mineframegen.client.FrameBlendRenderer;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Minecraft.class)
public abstract class MinecraftMixin {
    @Inject(method = "runTick", at = @At(value = "INVOKE", target = "Lcom/mojang/blaze3d/pipeline/RenderTarget;blitToScreen()V"))
    private void mineFrameGen$presentGeneratedFrame(CallbackInfo callbackInfo) {
        // The double cast compiles against the mixin class, but at run time this is the Minecraft
        // instance being ticked.
        Minecraft minecraft = (Minecraft) (Object) this;
        FrameBlendRenderer.presentGeneratedFrameBeforeMainBlit(minecraft, minecraft.getWindow());
    }

    @Inject(method = "getFramerateLimit", at = @At("HEAD"), cancellable = true)
    private void mineFrameGen$bypassFrameLimit(CallbackInfoReturnable<Integer> callbackInfo) {
        // When this is false the original method runs and the option's own value stands.
        if (FrameBlendRenderer.shouldBypassFrameLimit((Minecraft) (Object) this)) {
            callbackInfo.setReturnValue(260); // the frame limit option's "Unlimited"
        }
    }
}
