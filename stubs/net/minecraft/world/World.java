// Stand-in for Minecraft's world: blocks, metadata, tiles, entities, a tick; a server world sends changes to clients.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;

public class World implements IBlockAccess {
    public final boolean field_72995_K;
    public Random field_73012_v = new Random();
    public List field_72996_f = new ArrayList();
    public List field_73010_i = new ArrayList();

    private final Map<Long, Block> blocks = new HashMap<Long, Block>();
    private final Map<Long, Integer> metadata = new HashMap<Long, Integer>();
    private final Map<Long, TileEntity> tiles = new LinkedHashMap<Long, TileEntity>();
    private final Map<Long, S35PacketUpdateTileEntity> descriptions = new HashMap<Long, S35PacketUpdateTileEntity>();
    private long totalTime;

    public World(boolean remote) {
        field_72995_K = remote;
    }

    private static long key(int x, int y, int z) {
        return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | (y & 0xFFFL);
    }

    private static int[] unkey(long key) {
        int x = (int) (key >> 38);
        int z = (int) (key << 26 >> 38);
        int y = (int) (key & 0xFFFL);
        return new int[] {x, y, z};
    }

    public long func_82737_E() {
        return totalTime;
    }

    @Override
    public Block func_147439_a(int x, int y, int z) {
        Block block = blocks.get(key(x, y, z));
        return block == null ? Blocks.field_150350_a : block;
    }

    @Override
    public int func_72805_g(int x, int y, int z) {
        Integer meta = metadata.get(key(x, y, z));
        return meta == null ? 0 : meta;
    }

    public boolean func_72921_c(int x, int y, int z, int meta, int flags) {
        long key = key(x, y, z);
        if (!blocks.containsKey(key) || func_72805_g(x, y, z) == (meta & 15)) {
            return false;
        }
        metadata.put(key, meta & 15);
        if ((flags & 2) != 0) {
            func_147471_g(x, y, z);
        }
        return true;
    }

    /**
     * Sets a block and its metadata. On a server world the old block's func_149749_a runs first; the old
     * tile goes, and a block with a tile entity gets a new one. Flag 2 sends the change to clients.
     */
    public boolean func_147465_d(int x, int y, int z, Block block, int meta, int flags) {
        if (y < 0 || y >= 256) {
            return false;
        }
        Block old = func_147439_a(x, y, z);
        int oldMeta = func_72805_g(x, y, z);
        if (block == null) {
            block = Blocks.field_150350_a;
        }
        meta &= 15;
        if (old == block && oldMeta == meta) {
            return false;
        }
        long key = key(x, y, z);
        if (block == Blocks.field_150350_a) {
            blocks.remove(key);
            metadata.remove(key);
        } else {
            blocks.put(key, block);
            metadata.put(key, meta);
        }
        if (!field_72995_K && old != Blocks.field_150350_a) {
            old.func_149749_a(this, x, y, z, old, oldMeta);
        }
        if (tiles.containsKey(key)) {
            func_147475_p(x, y, z);
        }
        if (func_147439_a(x, y, z) == block && block.hasTileEntity(meta)) {
            TileEntity tile = block.createTileEntity(this, meta);
            if (tile != null) {
                func_147455_a(x, y, z, tile);
            }
        }
        if ((flags & 2) != 0) {
            func_147471_g(x, y, z);
        }
        return true;
    }

    public boolean func_147468_f(int x, int y, int z) {
        return func_147465_d(x, y, z, Blocks.field_150350_a, 0, 3);
    }

    /** Breaks a block: its drops (when asked, on a server) spawn as items, then it becomes air. */
    public boolean func_147480_a(int x, int y, int z, boolean drop) {
        Block block = func_147439_a(x, y, z);
        if (block == Blocks.field_150350_a) {
            return false;
        }
        if (drop && !field_72995_K) {
            for (ItemStack stack : block.getDrops(this, x, y, z, func_72805_g(x, y, z), 0)) {
                func_72838_d(new EntityItem(this, x + 0.5D, y + 0.5D, z + 0.5D, stack));
            }
        }
        return func_147468_f(x, y, z);
    }

    @Override
    public TileEntity func_147438_o(int x, int y, int z) {
        TileEntity tile = tiles.get(key(x, y, z));
        return tile == null || tile.func_145837_r() ? null : tile;
    }

    public void func_147455_a(int x, int y, int z, TileEntity tile) {
        if (tile == null || tile.func_145837_r()) {
            return;
        }
        tile.func_145834_a(this);
        tile.field_145851_c = x;
        tile.field_145848_d = y;
        tile.field_145849_e = z;
        TileEntity old = tiles.put(key(x, y, z), tile);
        if (old != null && old != tile) {
            old.func_145843_s();
        }
        tile.func_145829_t();
    }

    public void func_147475_p(int x, int y, int z) {
        TileEntity tile = tiles.remove(key(x, y, z));
        if (tile != null) {
            tile.func_145843_s();
        }
    }

    /**
     * Sends the block, its metadata and its tile's description packet to the client of every connected
     * player in this (server) world. The last description packet of each position is kept either way.
     */
    public void func_147471_g(int x, int y, int z) {
        if (field_72995_K) {
            return;
        }
        S35PacketUpdateTileEntity description = description(x, y, z);
        for (Object entity : field_73010_i) {
            if (entity instanceof EntityPlayerMP && ((EntityPlayerMP) entity).connection != null) {
                ((EntityPlayerMP) entity).connection.deliverBlock(x, y, z, func_147439_a(x, y, z),
                        func_72805_g(x, y, z), description);
            }
        }
    }

    private S35PacketUpdateTileEntity description(int x, int y, int z) {
        TileEntity tile = func_147438_o(x, y, z);
        Packet packet = tile == null ? null : tile.func_145844_m();
        if (!(packet instanceof S35PacketUpdateTileEntity)) {
            return null;
        }
        descriptions.put(key(x, y, z), (S35PacketUpdateTileEntity) packet);
        return (S35PacketUpdateTileEntity) packet;
    }

    /** Host: sends every block of this world to a newly connected client. */
    public void sendAllBlocks(NetworkManager connection) {
        for (Long key : new ArrayList<Long>(blocks.keySet())) {
            int[] p = unkey(key);
            connection.deliverBlock(p[0], p[1], p[2], func_147439_a(p[0], p[1], p[2]),
                    func_72805_g(p[0], p[1], p[2]), description(p[0], p[1], p[2]));
        }
    }

    /** Host: the last description packet made for this position by func_147471_g, or null. */
    public S35PacketUpdateTileEntity lastDescription(int x, int y, int z) {
        return descriptions.get(key(x, y, z));
    }

    public void func_147458_c(int x1, int y1, int z1, int x2, int y2, int z2) {
    }

    public void func_147453_f(int x, int y, int z, Block block) {
    }

    public boolean func_72838_d(Entity entity) {
        field_72996_f.add(entity);
        if (entity instanceof EntityPlayer) {
            field_73010_i.add(entity);
        }
        return true;
    }

    public void func_72869_a(String name, double x, double y, double z, double vx, double vy, double vz) {
    }

    /** Full sky and block light everywhere. */
    public int func_72802_i(int x, int y, int z, int minBlockLight) {
        return 15 << 20 | 15 << 4;
    }

    /**
     * Host: one game tick. Time advances, every valid tile's func_145845_h runs (in placing order) and
     * invalid tiles go, then every live entity's func_70071_h_ (players sync their open container there);
     * dead entities go.
     */
    public void tick() {
        totalTime++;
        for (TileEntity tile : new ArrayList<TileEntity>(tiles.values())) {
            if (!tile.func_145837_r() && tile.func_145831_w() == this) {
                tile.func_145845_h();
            }
        }
        tiles.values().removeIf(TileEntity::func_145837_r);
        for (Object entity : new ArrayList<Object>(field_72996_f)) {
            if (!((Entity) entity).field_70128_L) {
                ((Entity) entity).func_70071_h_();
            }
        }
        for (Object entity : new ArrayList<Object>(field_72996_f)) {
            if (((Entity) entity).field_70128_L) {
                field_72996_f.remove(entity);
                field_73010_i.remove(entity);
            }
        }
    }

    /** Host: unloads the tiles as a chunk unload does (onChunkUnload, then gone; not invalidated). */
    public List<TileEntity> unloadTiles() {
        List<TileEntity> unloaded = new ArrayList<TileEntity>(tiles.values());
        tiles.clear();
        for (TileEntity tile : unloaded) {
            tile.onChunkUnload();
        }
        return unloaded;
    }
}
