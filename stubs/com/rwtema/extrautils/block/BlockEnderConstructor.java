// Stand-in for ExtraUtilities' ender constructor block; its metadata 2 item is the ender flux crystal.
package com.rwtema.extrautils.block;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;

public class BlockEnderConstructor extends Block {
    public static Block instance;

    public BlockEnderConstructor() {
        super(Material.field_151573_f);
        func_149663_c("extrautils:endConstructor");
    }

    /** Host side: registers the block as "ExtraUtilities:endConstructor" (once) and returns it. */
    public static Block register() {
        if (instance == null) {
            Loader loader = Loader.instance();
            String active = loader.activeModId();
            loader.setActiveModId("ExtraUtilities");
            try {
                instance = GameRegistry.registerBlock(new BlockEnderConstructor(), "endConstructor");
            } finally {
                loader.setActiveModId(active);
            }
        }
        return instance;
    }
}
