// Stand-in for Minecraft's block: names, icons, placement/activation/breaking hooks, drops, the id registry.
package net.minecraft.block;

import java.util.ArrayList;

import net.minecraft.block.material.Material;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.IIcon;
import net.minecraft.util.RegistryNamespaced;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public class Block {
    /** Every registered block by "domain:name" and id; id 0 is air. */
    public static final RegistryNamespaced<Block> field_149771_c = new RegistryNamespaced<Block>(0);

    public static final SoundType field_149777_j = new SoundType();

    static {
        // The vanilla blocks and items take the first ids, whichever registry is touched first.
        Object vanilla = Blocks.field_150350_a;
        vanilla = Items.field_151137_ax;
    }

    /** Enchantment id of fortune in an item's "ench" list. */
    private static final int FORTUNE = 35;

    protected IIcon field_149761_L;
    protected String field_149768_d;
    private final Material material;
    private String unlocalizedName;

    public Block(Material material) {
        this.material = material;
    }

    public static int func_149682_b(Block block) {
        return field_149771_c.func_148757_b(block);
    }

    /** The block an item places; air for items that are not blocks. */
    public static Block func_149634_a(Item item) {
        return item instanceof ItemBlock ? ((ItemBlock) item).field_150939_a : Blocks.field_150350_a;
    }

    public Material func_149688_o() {
        return material;
    }

    public Block func_149663_c(String name) {
        unlocalizedName = name;
        return this;
    }

    public String func_149739_a() {
        return "tile." + unlocalizedName;
    }

    public Block func_149658_d(String name) {
        field_149768_d = name;
        return this;
    }

    public String func_149641_N() {
        return field_149768_d == null ? "MISSING_ICON_BLOCK_" + func_149682_b(this) + "_" + unlocalizedName
                : field_149768_d;
    }

    /**
     * This setter and the four after it, for resistance, step sound, light opacity and creative
     * tab, ignore their argument in this stub and only return the block, while Minecraft stores
     * each value.
     */
    public Block func_149711_c(float hardness) {
        return this;
    }

    public Block func_149752_b(float resistance) {
        return this;
    }

    public Block func_149672_a(SoundType sound) {
        return this;
    }

    public Block func_149713_g(int opacity) {
        return this;
    }

    public Block func_149647_a(CreativeTabs tab) {
        return this;
    }

    /**
     * Does nothing in this stub, while Forge records the tool and level for every metadata.
     */
    public void setHarvestLevel(String tool, int level) {
    }

    public void func_149651_a(IIconRegister register) {
        field_149761_L = register.func_94245_a(func_149641_N());
    }

    public IIcon func_149691_a(int side, int metadata) {
        return field_149761_L;
    }

    public IIcon func_149673_e(IBlockAccess world, int x, int y, int z, int side) {
        return func_149691_a(side, world.func_72805_g(x, y, z));
    }

    /** Packed sky/block light for drawing; there is no lighting here, so always full light. */
    public int func_149677_c(IBlockAccess world, int x, int y, int z) {
        return 0xF000F0;
    }

    public int func_149645_b() {
        return 0;
    }

    public boolean func_149662_c() {
        return true;
    }

    public boolean func_149686_d() {
        return true;
    }

    public boolean hasTileEntity(int metadata) {
        return this instanceof ITileEntityProvider;
    }

    public TileEntity createTileEntity(World world, int metadata) {
        return this instanceof ITileEntityProvider ? ((ITileEntityProvider) this).func_149915_a(world, metadata) : null;
    }

    public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player, int side,
                                 float hitX, float hitY, float hitZ) {
        return false;
    }

    public void func_149689_a(World world, int x, int y, int z, EntityLivingBase placer, ItemStack stack) {
    }

    public void func_149749_a(World world, int x, int y, int z, Block block, int metadata) {
    }

    public boolean removedByPlayer(World world, EntityPlayer player, int x, int y, int z, boolean willHarvest) {
        return world.func_147468_f(x, y, z);
    }

    /** Drops getDrops at the fortune level of the player's held item into the world. */
    public void func_149636_a(World world, EntityPlayer player, int x, int y, int z, int metadata) {
        // Unlike Minecraft, this stub adds no statistic or exhaustion, ignores silk touch and
        // spawns each drop at the exact block centre with no random offset or pickup delay.
        if (world.field_72995_K) {
            return;
        }
        for (ItemStack drop : getDrops(world, x, y, z, metadata, fortune(player.func_70694_bm()))) {
            world.func_72838_d(new EntityItem(world, x + 0.5D, y + 0.5D, z + 0.5D, drop));
        }
    }

    private static int fortune(ItemStack held) {
        int level = 0;
        if (held != null && held.func_77942_o()) {
            NBTTagList enchantments = held.func_77978_p().func_150295_c("ench", 10);
            for (int i = 0; i < enchantments.func_74745_c(); i++) {
                if (enchantments.func_150305_b(i).func_74762_e("id") == FORTUNE) {
                    level = Math.max(level, enchantments.func_150305_b(i).func_74762_e("lvl"));
                }
            }
        }
        return level;
    }

    /** By default one item of this block, with the damage from func_149692_a. */
    public ArrayList<ItemStack> getDrops(World world, int x, int y, int z, int metadata, int fortune) {
        // Unlike Forge, quantityDropped and getItemDropped are not consulted, so fortune changes
        // nothing and the count is always one.
        ArrayList<ItemStack> drops = new ArrayList<ItemStack>();
        Item item = Item.func_150898_a(this);
        if (item != null) {
            drops.add(new ItemStack(item, 1, func_149692_a(metadata)));
        }
        return drops;
    }

    public int func_149692_a(int metadata) {
        return 0;
    }

    public boolean func_149740_M() {
        return false;
    }

    public int func_149736_g(World world, int x, int y, int z, int side) {
        return 0;
    }

    public static class SoundType {
    }
}
