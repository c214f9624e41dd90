// Stand-in for Avaritia's neutron collector tile: makes a neutron pile every so many ticks and keeps them.
package fox.spiteful.avaritia.tile;

import fox.spiteful.avaritia.items.LudicrousItems;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;

public class TileEntityNeutron extends TileEntity {
    private static final int PERIOD = 3600;

    private ItemStack neutrons;
    private int progress;
    private int facing = 2;

    public int getFacing() {
        return facing;
    }

    @Override
    public void func_145845_h() {
        if (field_145850_b == null || field_145850_b.field_72995_K || ++progress < PERIOD) {
            return;
        }
        progress = 0;
        ItemStack made = new ItemStack(LudicrousItems.resource, 1, 2);
        if (neutrons == null) {
            neutrons = made;
        } else if (neutrons.func_77969_a(made) && neutrons.field_77994_a < 64) {
            neutrons.field_77994_a++;
        }
        func_70296_d();
    }

    @Override
    public void func_145839_a(NBTTagCompound tag) {
        super.func_145839_a(tag);
        readCustomNBT(tag);
    }

    @Override
    public void func_145841_b(NBTTagCompound tag) {
        super.func_145841_b(tag);
        writeCustomNBT(tag);
    }

    public void readCustomNBT(NBTTagCompound tag) {
        neutrons = tag.func_74764_b("Neutrons") ? ItemStack.func_77949_a(tag.func_74775_l("Neutrons")) : null;
        progress = tag.func_74762_e("Progress");
        facing = tag.func_74764_b("Facing") ? tag.func_74762_e("Facing") : 2;
    }

    public void writeCustomNBT(NBTTagCompound tag) {
        if (neutrons != null) {
            tag.func_74782_a("Neutrons", neutrons.func_77955_b(new NBTTagCompound()));
        }
        tag.func_74768_a("Progress", progress);
        tag.func_74768_a("Facing", facing);
    }
}
