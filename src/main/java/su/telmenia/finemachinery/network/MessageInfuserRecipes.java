/*
 * Client-to-server infuser recipe action, carrying a window id, an action code and a text string.
 * The handler forwards the sending player and all three fields to the proxy, which does the work.
 * Neither window nor action is checked in this class.
 */
package su.telmenia.finemachinery.network;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import su.telmenia.finemachinery.FineMachinery;

/** Клиент → сервер: действие с рецептами «Инфузёра». */
public final class MessageInfuserRecipes implements IMessage {
    /**
     * Action codes; fromBytes reads any byte 0 to 255 without checking it against these.
     */
    public static final int TOGGLE = 0, ALL_ON = 1, ALL_OFF = 2, PASTE = 3;

    private int window;
    private int action;
    private String text;

    public MessageInfuserRecipes() {
    }

    public MessageInfuserRecipes(int window, int action, String text) {
        this.window = window;
        this.action = action;
        this.text = text;
    }

    @Override public void fromBytes(ByteBuf buf) {
        // The size cap comes before parsing and bounds the text that readUTF8String can decode.
        if (buf.readableBytes() > 16400) throw new IllegalArgumentException("Oversized infuser request");
        window = buf.readInt();
        action = buf.readUnsignedByte();
        text = ByteBufUtils.readUTF8String(buf);
    }

    @Override public void toBytes(ByteBuf buf) {
        buf.writeInt(window);
        buf.writeByte(action);
        ByteBufUtils.writeUTF8String(buf, text);
    }

    public static final class Handler implements IMessageHandler<MessageInfuserRecipes, IMessage> {
        @Override public IMessage onMessage(MessageInfuserRecipes m, MessageContext ctx) {
            FineMachinery.proxy.infuserRecipes(ctx.getServerHandler().field_147369_b,
                    m.window, m.action, m.text);
            return null;
        }
    }
}
