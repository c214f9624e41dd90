package su.telmenia.finemachinery.block;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.util.IIcon;

/** Внешний вид, различающий блоки станций для общего рендерера. */
public interface MachineLook {

    /**
     * Shape values must stay distinct, since the shared renderer tells block groups apart only by
     * them.
     */
    int SHAPE_ENCODER = 0;

    int SHAPE_ASSEMBLER = 1;

    int SHAPE_QED = 2;

    /** Группа формы: одна из констант SHAPE_*. */
    int shape();

    @SideOnly(Side.CLIENT)
    IIcon surface(int type, boolean powered);
}
