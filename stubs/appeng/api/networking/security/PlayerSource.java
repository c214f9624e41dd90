// Stand-in for an action done by a player (through a machine) on the ME network.
package appeng.api.networking.security;

import net.minecraft.entity.player.EntityPlayer;

public class PlayerSource extends BaseActionSource {
    public final EntityPlayer player;
    public final IActionHost via;

    public PlayerSource(final EntityPlayer player, final IActionHost via) {
        this.player = player;
        this.via = via;
    }

    @Override
    public boolean isPlayer() {
        return true;
    }
}
