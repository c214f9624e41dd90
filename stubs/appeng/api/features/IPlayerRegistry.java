// Stand-in for the ME network's player ids.
package appeng.api.features;

import net.minecraft.entity.player.EntityPlayer;

public interface IPlayerRegistry {
    /** A stable positive id per player name; -1 for null. */
    int getID(EntityPlayer player);
}
