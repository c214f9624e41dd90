/*
 * Screen for the extreme assembler that reuses MachineGui and adds two translated section labels.
 */
package su.telmenia.finemachinery.client.gui;

import net.minecraft.util.StatCollector;

import su.telmenia.finemachinery.inventory.AssemblerContainer;

/** GUI экстремального сборщика: подписи паттернов и результата поверх MachineGui. */
public final class AssemblerGui extends MachineGui {

    public AssemblerGui(AssemblerContainer container) {
        // 176x200 panel; the key is the block's translated name, as built in MachineBlock.
        super(container, 176, 200, "tile.finemachinery.extreme_assembler.name");
    }

    @Override
    protected void func_146979_b(int mx, int my) {
        super.func_146979_b(mx, my);
        // Both labels are drawn after the superclass foreground, at x 8, in the colour 0x333333.
        field_146289_q.func_78276_b(StatCollector.func_74838_a("finemachinery.patterns"), 8, 14, 0x333333);
        field_146289_q.func_78276_b(StatCollector.func_74838_a("finemachinery.result"), 8, 76, 0x333333);
    }
}
