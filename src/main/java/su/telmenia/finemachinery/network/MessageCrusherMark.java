/*
 * Client-to-server mark for an open ore-crusher window, carrying a window id, a mark code and an
 * item stack. The handler acts only when the sender's open container is an OreCrusherContainer
 * whose window id equals the one sent. A message that arrives after the window was closed or
 * replaced is therefore dropped.
 */
package su.telmenia.finemachinery.network;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;

import su.telmenia.finemachinery.inventory.OreCrusherContainer;

/**
 * Клиент → сервер: отметка предмета из NEI в открытом окне дробилки руд.
 * xyz блока не передаём — окно знает «свой» тайл.
 */
public final class MessageCrusherMark implements IMessage {

    private int window;
    private int mark;
    private ItemStack stack;

    public MessageCrusherMark() {
    }

    public MessageCrusherMark(int window, int mark, ItemStack stack) {
        this.window = window;
        this.mark = mark;
        this.stack = stack;
    }

    @Override public void fromBytes(ByteBuf buf) {
        window = buf.readInt();
        // readByte is signed and writeByte keeps only the low 8 bits, so mark arrives in
        // -128..127; a value of 200 written comes back as -56.
        mark = buf.readByte();
        stack = ByteBufUtils.readItemStack(buf);
    }

    @Override public void toBytes(ByteBuf buf) {
        buf.writeInt(window);
        buf.writeByte(mark);
        ByteBufUtils.writeItemStack(buf, stack);
    }

    public static final class Handler implements IMessageHandler<MessageCrusherMark, IMessage> {
        @Override public IMessage onMessage(MessageCrusherMark m, MessageContext ctx) {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            // Compares the sender's currently open container and its window id with the message,
            // rather than trusting coordinates.
            if (player.field_71070_bA instanceof OreCrusherContainer
                    && player.field_71070_bA.field_75152_c == m.window) {
                ((OreCrusherContainer) player.field_71070_bA).markFromNei(player, m.mark, m.stack);
            }
            return null;
        }
    }
}
