package su.telmenia.finemachinery;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.network.NetworkManager;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

/**
 * The mod started once as the host starts it (client side, which also runs the single-player server),
 * with a server world, a client world and one player connected to both.
 */
public final class Game {
    static {
        try {
            host.Start.start("client");
        } catch (Exception error) {
            throw new ExceptionInInitializerError(error);
        }
    }

    public final World world = new World(false);
    public final World clientWorld = new World(true);
    public final EntityPlayerMP player = new EntityPlayerMP(world, "Steve");
    public final EntityClientPlayerMP clientPlayer = new EntityClientPlayerMP(clientWorld, "Steve");

    public Game() {
        Minecraft.func_71410_x().field_71439_g = clientPlayer;
        NetworkManager.connect(player, clientPlayer);
    }

    /** Places the stack's block at x, y, z as the player uses the item there, and returns its tile. */
    @SuppressWarnings("unchecked")
    public <T extends TileEntity> T place(ItemStack stack, int x, int y, int z) {
        stack.func_77973_b().func_77648_a(stack, player, world, x, y, z, 1, 0.5F, 0.5F, 0.5F);
        return (T) world.func_147438_o(x, y, z);
    }

    /** Runs game ticks on both sides. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            world.tick();
            clientWorld.tick();
        }
    }
}
