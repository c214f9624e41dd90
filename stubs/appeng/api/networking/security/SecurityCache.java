// Stand-in for an ME grid's security: all granted until a host denies a player permissions.
package appeng.api.networking.security;

import appeng.api.AEApi;
import appeng.api.config.SecurityPermissions;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayer;

public class SecurityCache implements ISecurityGrid {
    private boolean available;
    private final Map<Integer, EnumSet<SecurityPermissions>> denied = new HashMap<>();

    @Override
    public boolean isAvailable() {
        // Here only deny or mergeFrom switches security on; in AE2 it is on while the grid has a
        // single powered security terminal.
        return available;
    }

    @Override
    public boolean hasPermission(final EntityPlayer player, final SecurityPermissions permission) {
        return hasPermission(AEApi.instance().registries().players().getID(player), permission);
    }

    @Override
    public boolean hasPermission(final int playerId, final SecurityPermissions permission) {
        if (!available) {
            return true;
        }
        final EnumSet<SecurityPermissions> set = denied.get(playerId);
        return set == null || !set.contains(permission);
    }

    /** Switches security on and takes the given permissions (all when none given) from the player. */
    public void deny(final EntityPlayer player, final SecurityPermissions... permissions) {
        available = true;
        final int id = AEApi.instance().registries().players().getID(player);
        EnumSet<SecurityPermissions> set = denied.get(id);
        if (set == null) {
            set = EnumSet.noneOf(SecurityPermissions.class);
            denied.put(id, set);
        }
        if (permissions.length == 0) {
            set.addAll(EnumSet.allOf(SecurityPermissions.class));
        } else {
            for (final SecurityPermissions p : permissions) {
                set.add(p);
            }
        }
    }

    /** Gives the given permissions (all when none given) back to the player. */
    public void allow(final EntityPlayer player, final SecurityPermissions... permissions) {
        final EnumSet<SecurityPermissions> set =
                denied.get(AEApi.instance().registries().players().getID(player));
        if (set == null) {
            return;
        }
        if (permissions.length == 0) {
            set.clear();
        } else {
            for (final SecurityPermissions p : permissions) {
                set.remove(p);
            }
        }
    }

    /** Takes over another grid's settings when two grids merge. */
    public void mergeFrom(final SecurityCache other) {
        available |= other.available;
        for (final Map.Entry<Integer, EnumSet<SecurityPermissions>> e : other.denied.entrySet()) {
            if (denied.containsKey(e.getKey())) {
                denied.get(e.getKey()).addAll(e.getValue());
            } else {
                denied.put(e.getKey(), EnumSet.copyOf(e.getValue()));
            }
        }
    }
}
