// Stand-in for Minecraft's crafting grid: width x height slots; every change tells its container.
package net.minecraft.inventory;

public class InventoryCrafting extends InventoryBasic {
    private final Container container;

    public InventoryCrafting(Container container, int width, int height) {
        super("container.crafting", false, width * height);
        this.container = container;
    }

    @Override
    public void func_70296_d() {
        container.func_75130_a(this);
    }
}
