// Stand-in for an ME grid's security cache (implemented by SecurityCache).
package appeng.api.networking.security;

import appeng.api.config.SecurityPermissions;

import net.minecraft.entity.player.EntityPlayer;

public interface ISecurityGrid {
    /** Whether the grid has security at all; without it everybody may do everything. */
    boolean isAvailable();

    boolean hasPermission(EntityPlayer player, SecurityPermissions permission);

    boolean hasPermission(int playerId, SecurityPermissions permission);
}
