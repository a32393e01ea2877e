// Stand-in for Sodium's option group.
package net.caffeinemc.mods.sodium.api.config.structure;

import java.util.ArrayList;
import java.util.List;

import net.caffeinemc.mods.sodium.api.config.structure.ConfigBuilder.BooleanOptionBuilder;
import net.minecraft.network.chat.Component;

/**
 * setName stores nothing; options go into a public list.
 */
public class OptionGroupBuilder {
    public final List<BooleanOptionBuilder> options = new ArrayList<>();

    public OptionGroupBuilder setName(Component name) {
        return this;
    }

    public OptionGroupBuilder addOption(BooleanOptionBuilder option) {
        options.add(option);
        return this;
    }
}
