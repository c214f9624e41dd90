// Stand-in for Minecraft's icon registry that blocks and items register their sprites with.
package net.minecraft.client.renderer.texture;

import net.minecraft.util.IIcon;

public interface IIconRegister {
    IIcon func_94245_a(String name);
}
