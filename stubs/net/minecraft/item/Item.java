// Stand-in for Minecraft's item: properties, names, icons, use hooks, and the item id registry.
package net.minecraft.item;

import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.util.IIcon;
import net.minecraft.util.RegistryNamespaced;
import net.minecraft.util.StatCollector;
import net.minecraft.world.World;

public class Item {
    /** Every registered item by "domain:name" and id; id 0 is no item. */
    public static final RegistryNamespaced<Item> field_150901_e = new RegistryNamespaced<Item>(1);

    static {
        // The vanilla blocks and items take the first ids, whichever registry is touched first.
        Object vanilla = Blocks.field_150350_a;
        vanilla = Items.field_151137_ax;
    }

    protected IIcon field_77791_bV;
    private String unlocalizedName;
    private String iconString;
    private int maxStackSize = 64;
    private int maxDamage;

    public static int func_150891_b(Item item) {
        return item == null ? 0 : field_150901_e.func_148757_b(item);
    }

    public static Item func_150899_d(int id) {
        return field_150901_e.func_148754_a(id);
    }

    /** The item registered for a block (under the block's name), or null. */
    public static Item func_150898_a(Block block) {
        Item item = block == null ? null : field_150901_e.func_82594_a(Block.field_149771_c.func_148750_c(block));
        return item instanceof ItemBlock && ((ItemBlock) item).field_150939_a == block ? item : null;
    }

    public Item func_77655_b(String name) {
        unlocalizedName = name;
        return this;
    }

    public String func_77658_a() {
        return "item." + unlocalizedName;
    }

    public String func_77667_c(ItemStack stack) {
        return "item." + unlocalizedName;
    }

    public String func_77653_i(ItemStack stack) {
        return StatCollector.func_74838_a(func_77667_c(stack) + ".name").trim();
    }

    public Item func_77625_d(int size) {
        maxStackSize = size;
        return this;
    }

    public int func_77639_j() {
        return maxStackSize;
    }

    public int getItemStackLimit(ItemStack stack) {
        return func_77639_j();
    }

    /**
     * The flag is dropped here, whereas the game stores it for later checks of whether damage
     * values mark subtypes.
     */
    public Item func_77627_a(boolean subtypes) {
        return this;
    }

    public Item func_77656_e(int damage) {
        maxDamage = damage;
        return this;
    }

    public int func_77612_l() {
        return maxDamage;
    }

    public int func_77647_b(int damage) {
        return 0;
    }

    /**
     * The tab is dropped here; the game stores it so the item appears in that creative tab.
     */
    public Item func_77637_a(CreativeTabs tab) {
        return this;
    }

    public Item func_111206_d(String name) {
        iconString = name;
        return this;
    }

    public String func_111208_A() {
        return iconString == null ? "MISSING_ICON_ITEM_" + func_150891_b(this) + "_" + unlocalizedName : iconString;
    }

    public boolean hasContainerItem(ItemStack stack) {
        return false;
    }

    public ItemStack getContainerItem(ItemStack stack) {
        return null;
    }

    public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player) {
        return stack;
    }

    public boolean onItemUseFirst(ItemStack stack, EntityPlayer player, World world, int x, int y, int z, int side,
                                  float hitX, float hitY, float hitZ) {
        return false;
    }

    public boolean func_77648_a(ItemStack stack, EntityPlayer player, World world, int x, int y, int z, int side,
                                float hitX, float hitY, float hitZ) {
        return false;
    }

    @SuppressWarnings("rawtypes")
    public void func_77624_a(ItemStack stack, EntityPlayer player, List lines, boolean advanced) {
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void func_150895_a(Item item, CreativeTabs tab, List list) {
        list.add(new ItemStack(item, 1, 0));
    }

    public boolean showDurabilityBar(ItemStack stack) {
        return maxDamage > 0 && stack.func_77960_j() > 0;
    }

    public double getDurabilityForDisplay(ItemStack stack) {
        return maxDamage <= 0 ? 0.0 : (double) stack.func_77960_j() / maxDamage;
    }

    public boolean hasEffect(ItemStack stack, int pass) {
        // Here only pass 0 glints; Forge's version glints enchanted stacks on every pass, except
        // the later passes of potions.
        return pass == 0 && stack.func_77942_o() && stack.func_77978_p().func_150297_b("ench", 9);
    }

    public boolean func_77623_v() {
        return false;
    }

    public int getRenderPasses(int metadata) {
        return func_77623_v() ? 2 : 1;
    }

    public void func_94581_a(IIconRegister register) {
        field_77791_bV = register.func_94245_a(func_111208_A());
    }

    public IIcon func_77617_a(int damage) {
        return field_77791_bV;
    }

    public IIcon func_77618_c(int damage, int pass) {
        return func_77617_a(damage);
    }
}
