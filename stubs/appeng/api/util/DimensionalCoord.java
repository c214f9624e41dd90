// Stand-in for the ME network's block position: a world and x, y, z.
package appeng.api.util;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

public class DimensionalCoord {
    public final int x;
    public final int y;
    public final int z;
    private final World world;

    public DimensionalCoord(final TileEntity tile) {
        world = tile.field_145850_b;
        x = tile.field_145851_c;
        y = tile.field_145848_d;
        z = tile.field_145849_e;
    }

    /** Same world and one step away along one axis. */
    public boolean isAdjacent(final DimensionalCoord other) {
        return world != null && world == other.world
                && Math.abs(x - other.x) + Math.abs(y - other.y) + Math.abs(z - other.z) == 1;
    }
}
