// Stand-in for Forge's event posted before the game outlines the block the player looks at.
package net.minecraftforge.client.event;

import cpw.mods.fml.common.eventhandler.Event;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.MovingObjectPosition;

public class DrawBlockHighlightEvent extends Event {
    public EntityPlayer player;
    public MovingObjectPosition target;
    public float partialTicks;
}
