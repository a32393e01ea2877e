// Stand-in for Sodium's entrypoint mark on NeoForge.
package net.caffeinemc.mods.sodium.api.config;

public @interface ConfigEntryPointForge {
    String value();
}
