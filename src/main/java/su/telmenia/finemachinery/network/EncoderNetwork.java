/*
 * Registers the mod's one channel and the six messages it carries, each with a fixed discriminator
 * 0 to 5 and the side whose handler runs it. The two encoder handlers declared here hand their
 * message straight to the proxy and send no reply. initialize must run before anything sends on
 * channel, which is null until then.
 */
package su.telmenia.finemachinery.network;

import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;
import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import cpw.mods.fml.relauncher.Side;

import su.telmenia.finemachinery.FineMachinery;

public final class EncoderNetwork {
    public static SimpleNetworkWrapper channel;

    public static void initialize() {
        channel = NetworkRegistry.INSTANCE.newSimpleChannel("finemachinery");
        // Side.SERVER marks messages the client sends and the server handles; Side.CLIENT marks
        // the reverse. Both ends must map the same discriminators to the same classes.
        channel.registerMessage(RequestHandler.class, EncoderRequest.class, 0, Side.SERVER);
        channel.registerMessage(CatalogHandler.class, CatalogPage.class, 1, Side.CLIENT);
        channel.registerMessage(MessageSettings.Handler.class, MessageSettings.class, 2, Side.CLIENT);
        channel.registerMessage(MessageInfuserRecipes.Handler.class, MessageInfuserRecipes.class, 3, Side.SERVER);
        channel.registerMessage(MessageQedRecipes.Handler.class, MessageQedRecipes.class, 4, Side.CLIENT);
        channel.registerMessage(MessageCrusherMark.Handler.class, MessageCrusherMark.class, 5, Side.SERVER);
    }

    public static final class RequestHandler implements IMessageHandler<EncoderRequest, IMessage> {
        @Override public IMessage onMessage(EncoderRequest m, MessageContext ctx) {
            // The sending player comes from the server-side connection handler, so the proxy
            // learns who asked without the message naming them.
            FineMachinery.proxy.encoderRequest(ctx.getServerHandler().field_147369_b, m);
            return null;
        }
    }

    public static final class CatalogHandler implements IMessageHandler<CatalogPage, IMessage> {
        @Override public IMessage onMessage(CatalogPage m, MessageContext ctx) {
            // Runs on the client and passes the decoded page to the proxy unchanged; returning
            // null sends nothing back.
            FineMachinery.proxy.acceptCatalog(m);
            return null;
        }
    }
}
