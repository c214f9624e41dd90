// Stand-in for FML's message context: the side that received the message and, on the server, the sender's
// connection handler.
package cpw.mods.fml.common.network.simpleimpl;

import cpw.mods.fml.relauncher.Side;

import net.minecraft.network.NetHandlerPlayServer;

public class MessageContext {
    public final Side side;
    private final NetHandlerPlayServer serverHandler;

    public MessageContext(NetHandlerPlayServer serverHandler, Side side) {
        this.serverHandler = serverHandler;
        this.side = side;
    }

    /** The sending player's server handler (its field_147369_b is the player); null on the client. */
    public NetHandlerPlayServer getServerHandler() {
        return serverHandler;
    }
}
