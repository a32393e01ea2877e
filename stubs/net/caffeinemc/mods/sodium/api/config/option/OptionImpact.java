// Stand-in for Sodium's option impact.
package net.caffeinemc.mods.sodium.api.config.option;

public enum OptionImpact {
    LOW
}
