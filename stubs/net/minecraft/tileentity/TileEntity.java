// Stand-in for Minecraft's tile entity: world and position, validity, NBT save/load through the tile ids.
package net.minecraft.tileentity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.world.World;

public class TileEntity {
    /** Tile id to class; alternative ids may point at the same class. */
    private static Map<String, Class> field_145855_i = new HashMap<String, Class>();
    /** Class to its main tile id. */
    private static Map<Class, String> field_145853_j = new HashMap<Class, String>();

    public World field_145850_b;
    public int field_145851_c;
    public int field_145848_d;
    public int field_145849_e;
    protected boolean field_145846_f;

    /** Maps a tile class to its id; an id already taken by another class is refused. */
    public static void func_145826_a(Class tileClass, String id) {
        Class known = field_145855_i.get(id);
        if (known != null && known != tileClass) {
            throw new IllegalArgumentException("Duplicate id: " + id);
        }
        field_145855_i.put(id, tileClass);
        field_145853_j.put(tileClass, id);
    }

    /** The tile saved in the tag, built from its "id" (main or alternative), or null for an unknown id. */
    public static TileEntity func_145827_c(NBTTagCompound tag) {
        Class tileClass = field_145855_i.get(tag.func_74779_i("id"));
        if (tileClass == null) {
            return null;
        }
        try {
            TileEntity tile = (TileEntity) tileClass.newInstance();
            tile.func_145839_a(tag);
            return tile;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("Cannot create tile " + tileClass.getName(), e);
        }
    }

    public World func_145831_w() {
        return field_145850_b;
    }

    public void func_145834_a(World world) {
        field_145850_b = world;
    }

    public int func_145832_p() {
        return field_145850_b.func_72805_g(field_145851_c, field_145848_d, field_145849_e);
    }

    public Block func_145838_q() {
        return field_145850_b.func_147439_a(field_145851_c, field_145848_d, field_145849_e);
    }

    public void func_145845_h() {
    }

    public void func_145843_s() {
        field_145846_f = true;
    }

    public boolean func_145837_r() {
        return field_145846_f;
    }

    public void func_145829_t() {
        field_145846_f = false;
    }

    public void onChunkUnload() {
    }

    public void func_70296_d() {
    }

    public void func_145839_a(NBTTagCompound tag) {
        field_145851_c = tag.func_74762_e("x");
        field_145848_d = tag.func_74762_e("y");
        field_145849_e = tag.func_74762_e("z");
    }

    public void func_145841_b(NBTTagCompound tag) {
        String id = field_145853_j.get(getClass());
        if (id == null) {
            throw new IllegalStateException(getClass().getName() + " has no tile id mapping");
        }
        tag.func_74778_a("id", id);
        tag.func_74768_a("x", field_145851_c);
        tag.func_74768_a("y", field_145848_d);
        tag.func_74768_a("z", field_145849_e);
    }

    public Packet func_145844_m() {
        return null;
    }

    public void onDataPacket(NetworkManager manager, S35PacketUpdateTileEntity packet) {
    }
}
