/*
 * Sends the QED recipe list from server to client. Each recipe goes out as its key, its output
 * through StackCodec plus a separate count, then nine grid stacks each followed by a variant
 * short. fromBytes rebuilds the recipes, restores the output count and drops any recipe whose
 * output decodes to null. The handler installs the list only on a client not running the
 * integrated server.
 */
package su.telmenia.finemachinery.network;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.item.ItemStack;

import su.telmenia.finemachinery.recipe.QedRecipe;
import su.telmenia.finemachinery.recipe.QedRecipes;

/** Сервер → клиент: рецепты «КЭД-ассемблера». */
public final class MessageQedRecipes implements IMessage {

    private List<QedRecipe> recipes;

    public MessageQedRecipes() {
    }

    public MessageQedRecipes(List<QedRecipe> recipes) {
        this.recipes = recipes;
    }

    @Override public void toBytes(ByteBuf buf) {
        // Written as a short and read as unsigned, so the receiver sees 0 to 65535 recipes.
        buf.writeShort(recipes.size());
        for (QedRecipe r : recipes) {
            ByteBufUtils.writeUTF8String(buf, r.key);
            StackCodec.write(buf, r.output);
            buf.writeShort(r.output.field_77994_a);
            // Exactly nine cells are sent, so each recipe's grid and variants need at least nine
            // entries.
            for (int i = 0; i < 9; i++) {
                StackCodec.write(buf, r.grid[i]);
                buf.writeShort(r.variants[i]);
            }
        }
    }

    @Override public void fromBytes(ByteBuf buf) {
        int n = buf.readUnsignedShort();
        recipes = new ArrayList<QedRecipe>(n);
        for (int k = 0; k < n; k++) {
            String key = ByteBufUtils.readUTF8String(buf);
            ItemStack output = StackCodec.read(buf);
            int count = buf.readUnsignedShort();
            ItemStack[] grid = new ItemStack[9];
            int[] variants = new int[9];
            for (int i = 0; i < 9; i++) {
                // An empty cell comes back as null and is kept in the grid.
                grid[i] = StackCodec.read(buf);
                variants[i] = buf.readUnsignedShort();
            }
            // A recipe with a null output is still read in full before being skipped, so the
            // following recipes stay aligned.
            if (output != null) {
                output.field_77994_a = count;
                recipes.add(new QedRecipe(key, output, grid, variants));
            }
        }
    }

    public static final class Handler implements IMessageHandler<MessageQedRecipes, IMessage> {
        @Override public IMessage onMessage(MessageQedRecipes m, MessageContext ctx) {
            // A client of another machine's server replaces its recipe list with the server's; one that
            // runs the integrated server (single player, also opened to LAN) already shares that list.
            if (!Minecraft.func_71410_x().func_71356_B()) {
                QedRecipes.setFromServer(m.recipes);
            }
            return null;
        }
    }
}
