/*
 * Implements the QED assembler as a KeepingBlock and a MachineLook. It creates a TileQedAssembler
 * and opens the QED screen. It reports MachineBlock's render id and SHAPE_QED, so the shared
 * machine renderer can draw it. Frame surfaces come from MachineBlock.registerSurfaces, and the
 * detail icons come from Extra Utilities' ender constructor, kept as idle and enabled pairs.
 */
package su.telmenia.finemachinery.block;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.block.material.Material;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.IIcon;
import net.minecraft.world.World;

import su.telmenia.finemachinery.network.GuiHandler;
import su.telmenia.finemachinery.tile.TileQedAssembler;

/**
 * BlockQedAssembler
 *
 * The QED assembler; its heart is a {@code TileQedAssembler}.
 *
 * Drawn through the shared machine renderer, with icons borrowed from
 * Extra Utilities' ender constructor.
 */
public final class BlockQedAssembler extends KeepingBlock implements MachineLook {
    /**
     * Every borrowed icon name starts with this prefix; for example pair(register, "top")
     * registers extrautils:enderConstructor_top and extrautils:enderConstructor_top_enabled.
     */
    private static final String EXU = "extrautils:enderConstructor_";

    @SideOnly(Side.CLIENT)
    private IIcon[] surfaces;

    /** Extra Utilities' ender constructor icons. */
    @SideOnly(Side.CLIENT)
    public IIcon qedBottom;

    /**
     * Each array holds two icons: index 0 is the plain name and index 1 is the _enabled variant.
     */
    @SideOnly(Side.CLIENT)
    public IIcon[] qedTop, qedSide, crystalTop, crystalSide;

    /**
     * Uses different strength values from the infuser and ore crusher.
     */
    public BlockQedAssembler() {
        super(Material.field_151573_f);

        func_149663_c("finemachinery.qed_assembler");
        func_149658_d("finemachinery:frame");

        func_149711_c(3.0f);
        func_149752_b(15.0f);
        func_149713_g(0);
        setHarvestLevel("pickaxe", 1);
        func_149647_a(CreativeTabs.field_78026_f);
    }

    @Override
    public TileEntity func_149915_a(World world, int metadata) {
        return new TileQedAssembler();
    }

    @Override
    protected int guiId() {
        return GuiHandler.QED;
    }


    @Override
    public int shape() {
        // Tells the shared renderer which model to build for this block.
        return SHAPE_QED;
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
        // Shares MachineBlock's render id rather than keeping its own, and is told apart by
        // shape().
        return MachineBlock.renderId;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_149651_a(IIconRegister register) {
        surfaces = MachineBlock.registerSurfaces(register);
        // The first frame surface also becomes the block's default icon.
        field_149761_L = surfaces[0];

        qedBottom = register.func_94245_a(EXU + "pillar_bottom");
        qedTop = pair(register, "top");
        qedSide = pair(register, "side");
        crystalTop = pair(register, "pillar_top");
        // Built inline, but in the same order as pair: idle first, then enabled.
        crystalSide = new IIcon[] {register.func_94245_a(EXU + "pillar"),
                                   register.func_94245_a(EXU + "pillar_enabled")};
    }

    @SideOnly(Side.CLIENT)
    private static IIcon[] pair(IIconRegister register, String name) {
        return new IIcon[] {register.func_94245_a(EXU + name),
                            register.func_94245_a(EXU + name + "_enabled")};
    }

    @SideOnly(Side.CLIENT)
    @Override
    public IIcon surface(int type, boolean powered) {
        // Delegates to MachineBlock.surface with this block's surfaces and the flag set to true.
        return MachineBlock.surface(surfaces, true, type, powered);
    }
}
