// Stand-in for Minecraft's client-side player; closing its window also closes the screen shown for it.
package net.minecraft.client.entity;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class EntityClientPlayerMP extends EntityPlayer {
    public EntityClientPlayerMP(World world, String name) {
        super(world, name);
    }

    @Override
    public void func_92015_f() {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == this && mc.field_71462_r != null) {
            clientScreen = mc.field_71462_r;
        }
        super.func_92015_f();
    }
}
