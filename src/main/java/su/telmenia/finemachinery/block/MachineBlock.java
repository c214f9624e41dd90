/*
 * Defines the single block class behind both work stations, the pattern encoder and the extreme
 * assembler, chosen by a constructor flag that is fixed for the instance. The flag picks the name
 * key, the tile entity type, the shape constant reported to the shared renderer, the front-panel
 * sprite and the GUI id that is opened. On the client, ten surface sprites are registered once and
 * then looked up by a numeric surface type and a powered flag. On placement, the block stores a
 * facing value in its metadata and hands ownership of the tile to the placing player. On removal,
 * it spills the tile's inventory as item entities before the superclass runs.
 */
package su.telmenia.finemachinery.block;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.block.Block;
import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.IIcon;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

import su.telmenia.finemachinery.FineMachinery;
import su.telmenia.finemachinery.network.GuiHandler;
import su.telmenia.finemachinery.tile.AssemblerTile;
import su.telmenia.finemachinery.tile.EncoderTile;
import su.telmenia.finemachinery.tile.InventoryTile;
import su.telmenia.finemachinery.tile.NetworkInventoryTile;

/**
 * Блок рабочей станции: кодер паттернов или экстремальный сборщик.
 * Рисуется собственным рендерером (renderId) из набора surface-спрайтов.
 */
public final class MachineBlock extends BlockContainer implements MachineLook {

    /**
     * Static and shared by both variants; it keeps the default 0 until
     * ClientProxy.initializeClient assigns it.
     */
    public static int renderId;

    private final boolean assembler;

    @SideOnly(Side.CLIENT)
    private IIcon[] surfaces;

    public MachineBlock(boolean assembler) {
        super(Material.field_151573_f);
        this.assembler = assembler;
        // The same key feeds both the "finemachinery." name and the "finemachinery:" texture
        // string, so a variant is renamed by changing only this key.
        String key = assembler ? "extreme_assembler" : "pattern_encoder";
        func_149663_c("finemachinery." + key);
        func_149658_d("finemachinery:" + key);
        func_149711_c(3.0F);
        func_149752_b(15.0F);
        func_149713_g(0);
        func_149647_a(CreativeTabs.field_78026_f);
    }

    @Override
    public TileEntity func_149915_a(World world, int meta) {
        // The metadata is ignored: the tile type depends only on the assembler flag.
        return assembler ? new AssemblerTile() : new EncoderTile();
    }

    @Override
    public int shape() {
        // Lets the shared renderer tell the variants apart without a type check.
        return assembler ? SHAPE_ASSEMBLER : SHAPE_ENCODER;
    }

    @Override
    public boolean func_149662_c() {
        return false;
    }

    @Override
    public boolean func_149686_d() {
        return false;
    }

    @Override
    public int func_149645_b() {
        return renderId;
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_149651_a(IIconRegister register) {
        // Keeps the full array for surface lookups; element 0, "frame", also goes into the
        // inherited icon field.
        surfaces = registerSurfaces(register);
        field_149761_L = surfaces[0];
    }

    @SideOnly(Side.CLIENT)
    static IIcon[] registerSurfaces(IIconRegister register) {
        // Array order is the index contract used by surface: 3/4 core off/on, 5 casing, 6/7
        // encoder screen off/on, 8/9 assembler plate off/on.
        String[] names = {
                "frame", "dark",
                "screen_off", "core_off", "core_on",
                "casing",
                "screen_off", "screen_on",
                "plate_off", "plate_on"
        };
        IIcon[] icons = new IIcon[names.length];
        for (int i = 0; i < names.length; i++) {
            icons[i] = register.func_94245_a("finemachinery:" + names[i]);
        }
        return icons;
    }

    @Override
    @SideOnly(Side.CLIENT)
    public IIcon surface(int type, boolean powered) {
        return surface(surfaces, assembler, type, powered);
    }

    @SideOnly(Side.CLIENT)
    static IIcon surface(IIcon[] surfaces, boolean assembler, int type, boolean powered) {
        // 2 — лицевая панель, 3 — ядро, 4 — корпус; остальные типы — индекс спрайта
        if (type == 2) {
            // Type 2 is the front panel and the only type that depends on the variant, e.g. a
            // powered assembler gets index 9 ("plate_on") and an unpowered encoder gets index 6
            // ("screen_off").
            return surfaces[assembler ? (powered ? 9 : 8) : (powered ? 7 : 6)];
        }
        if (type == 3) {
            return surfaces[powered ? 4 : 3];
        }
        // Type 4 maps to the casing at 5, and any other type is used as a raw index, e.g. type 1
        // gives "dark"; types outside 0..9 would throw, and surfaces must already be registered.
        return surfaces[type == 4 ? 5 : type];
    }

    @Override
    public void func_149689_a(World world, int x, int y, int z, EntityLivingBase placer, ItemStack stack) {
        // Splits the placer's horizontal facing angle into quadrants 0..3, e.g. 90 gives
        // 90*4/360+0.5 = 1.5, which floors to 1, and -90 gives -0.5, which floors to -1, and -1 &
        // 3 = 3.
        int quadrant = MathHelper.func_76128_c(placer.field_70177_z * 4.0F / 360.0F + 0.5) & 3;
        world.func_72921_c(x, y, z, new int[]{2, 5, 3, 4}[quadrant], 2);

        // Ownership is set only on the server, only for a player placer, and only when the tile
        // supports it.
        if (!world.field_72995_K && placer instanceof EntityPlayer
                && world.func_147438_o(x, y, z) instanceof NetworkInventoryTile) {
            ((NetworkInventoryTile) world.func_147438_o(x, y, z)).setOwner((EntityPlayer) placer);
        }
    }

    @Override
    public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player,
                                 int side, float hx, float hy, float hz) {
        // The GUI is opened from the server side only, but true is returned on both sides so that
        // the click counts as handled everywhere.
        if (!world.field_72995_K) {
            player.openGui(FineMachinery.instance, assembler ? GuiHandler.ASSEMBLER : GuiHandler.ENCODER,
                    world, x, y, z);
        }
        return true;
    }

    @Override
    public void func_149749_a(World world, int x, int y, int z, Block old, int meta) {
        TileEntity tile = world.func_147438_o(x, y, z);
        // Drops are spawned before the superclass call, while the tile is still read here, and
        // only on the server, so that items are not duplicated on the client.
        if (!world.field_72995_K && tile instanceof InventoryTile) {
            for (ItemStack drop : ((InventoryTile) tile).takeDrops()) {
                world.func_72838_d(new EntityItem(world, x + 0.5, y + 0.5, z + 0.5, drop));
            }
        }
        super.func_149749_a(world, x, y, z, old, meta);
    }
}
