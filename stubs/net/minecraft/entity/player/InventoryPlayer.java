// Stand-in for Minecraft's player inventory: 36 main slots (0-8 the hotbar), 4 armour slots and the cursor stack.
package net.minecraft.entity.player;

import net.minecraft.inventory.InventoryBasic;
import net.minecraft.item.ItemStack;

public class InventoryPlayer extends InventoryBasic {
    public int field_70461_c;
    public EntityPlayer field_70458_d;
    private ItemStack field_70457_g;

    public InventoryPlayer(EntityPlayer player) {
        super("container.inventory", false, 36 + 4);
        field_70458_d = player;
    }

    public ItemStack func_70448_g() {
        return field_70461_c >= 0 && field_70461_c < 9 ? func_70301_a(field_70461_c) : null;
    }

    public ItemStack func_70445_o() {
        return field_70457_g;
    }

    public void func_70437_b(ItemStack stack) {
        field_70457_g = stack;
    }

    @Override
    public boolean func_70300_a(EntityPlayer player) {
        // Minecraft also needs the player within 8 blocks; here only the owner's death counts.
        return !field_70458_d.field_70128_L;
    }
}
