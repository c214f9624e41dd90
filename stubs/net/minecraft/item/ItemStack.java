// Stand-in for Minecraft's item stack: item, size, damage and tag; copy, split, equality and NBT form.
package net.minecraft.item;

import net.minecraft.block.Block;
import net.minecraft.nbt.NBTTagCompound;

public final class ItemStack {
    public int field_77994_a;
    private Item item;
    private int damage;
    private NBTTagCompound tag;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int size) {
        this(item, size, 0);
    }

    public ItemStack(Item item, int size, int damage) {
        this.item = item;
        this.field_77994_a = size;
        this.damage = damage < 0 ? 0 : damage;
    }

    public ItemStack(Block block) {
        this(block, 1);
    }

    public ItemStack(Block block, int size) {
        this(block, size, 0);
    }

    public ItemStack(Block block, int size, int damage) {
        this(Item.func_150898_a(block), size, damage);
    }

    private ItemStack() {
    }

    public Item func_77973_b() {
        return item;
    }

    public int func_77960_j() {
        return damage;
    }

    public void func_77964_b(int damage) {
        this.damage = damage < 0 ? 0 : damage;
    }

    public boolean func_77942_o() {
        return tag != null;
    }

    public NBTTagCompound func_77978_p() {
        return tag;
    }

    public void func_77982_d(NBTTagCompound tag) {
        this.tag = tag;
    }

    public int func_77976_d() {
        return item.getItemStackLimit(this);
    }

    public boolean func_77984_f() {
        return item.func_77612_l() > 0 && (tag == null || !tag.func_74767_n("Unbreakable"));
    }

    /** The custom name under display.Name, else the item's translated name. */
    public String func_82833_r() {
        if (tag != null && tag.func_74775_l("display").func_150297_b("Name", 8)) {
            return tag.func_74775_l("display").func_74779_i("Name");
        }
        return item.func_77653_i(this);
    }

    public ItemStack func_77946_l() {
        ItemStack copy = new ItemStack(item, field_77994_a, damage);
        if (tag != null) {
            copy.tag = (NBTTagCompound) tag.func_74737_b();
        }
        return copy;
    }

    public ItemStack func_77979_a(int amount) {
        ItemStack split = new ItemStack(item, amount, damage);
        if (tag != null) {
            split.tag = (NBTTagCompound) tag.func_74737_b();
        }
        field_77994_a -= amount;
        return split;
    }

    /** Same item and damage. */
    public boolean func_77969_a(ItemStack other) {
        return other != null && item == other.item && damage == other.damage;
    }

    public static boolean func_77989_b(ItemStack a, ItemStack b) {
        if (a == null || b == null) {
            return a == b;
        }
        return a.field_77994_a == b.field_77994_a && a.item == b.item && a.damage == b.damage
                && func_77970_a(a, b);
    }

    public static boolean func_77970_a(ItemStack a, ItemStack b) {
        if (a == null || b == null) {
            return a == b;
        }
        if (a.tag == null) {
            return b.tag == null;
        }
        return a.tag.equals(b.tag);
    }

    /** Writes "id" (short item id), "Count" (byte), "Damage" (short) and "tag" into the given compound. */
    public NBTTagCompound func_77955_b(NBTTagCompound out) {
        out.func_74777_a("id", (short) Item.func_150891_b(item));
        out.func_74774_a("Count", (byte) field_77994_a);
        out.func_74777_a("Damage", (short) damage);
        if (tag != null) {
            // Stores a copy of the stack's tag, unlike Minecraft, which puts the stack's own tag
            // object into the compound, so that later edits to either one show in the other.
            out.func_74782_a("tag", tag.func_74737_b());
        }
        return out;
    }

    /** The stack stored in the compound, or null when its item id is unknown. */
    public static ItemStack func_77949_a(NBTTagCompound in) {
        Item item = Item.func_150899_d(in.func_74765_d("id"));
        if (item == null) {
            return null;
        }
        ItemStack stack = new ItemStack();
        stack.item = item;
        stack.field_77994_a = in.func_74771_c("Count");
        stack.damage = Math.max(0, in.func_74765_d("Damage"));
        if (in.func_150297_b("tag", 10)) {
            // Takes a copy of the loaded tag, where Minecraft keeps the compound's own "tag"
            // object in the stack.
            stack.tag = (NBTTagCompound) in.func_74775_l("tag").func_74737_b();
        }
        return stack;
    }

    @Override
    public String toString() {
        return field_77994_a + "x" + (item == null ? "null" : item.func_77658_a()) + "@" + damage;
    }
}
