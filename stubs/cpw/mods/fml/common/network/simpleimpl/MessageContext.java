// Stand-in for FML's message context: on the server, the sender's connection handler.
package cpw.mods.fml.common.network.simpleimpl;

import net.minecraft.network.NetHandlerPlayServer;

public class MessageContext {
    private final NetHandlerPlayServer serverHandler;

    public MessageContext(NetHandlerPlayServer serverHandler) {
        this.serverHandler = serverHandler;
    }

    /** The sending player's server handler (its field_147369_b is the player); null on the client. */
    public NetHandlerPlayServer getServerHandler() {
        return serverHandler;
    }
}
