// Stand-in for FML's simple channel: each message really goes through toBytes/fromBytes to the other side's handler.
package cpw.mods.fml.common.network.simpleimpl;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import cpw.mods.fml.relauncher.Side;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.NetworkManager;

/**
 * Delivers each message at once on the calling thread, and sends any reply straight back the same
 * way, while FML sends it over the connection and runs the handler later on a network thread.
 */
public class SimpleNetworkWrapper {
    private final String name;
    private final List<Registration> registrations = new ArrayList<Registration>();
    /** Host: messages that had no connection to travel on (no client player, or an unconnected player). */
    public final List<IMessage> unsent = new ArrayList<IMessage>();

    public SimpleNetworkWrapper(String name) {
        this.name = name;
    }

    /** Host: one registered message. */
    public static final class Registration {
        public final Class<?> handler;
        public final Class<? extends IMessage> message;
        public final int discriminator;
        public final Side side;

        Registration(Class<?> handler, Class<? extends IMessage> message, int discriminator, Side side) {
            this.handler = handler;
            this.message = message;
            this.discriminator = discriminator;
            this.side = side;
        }
    }

    /** The handler receives the message on the given side; the discriminator travels as one byte. */
    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(
            Class<? extends IMessageHandler<REQ, REPLY>> handler, Class<REQ> message, int discriminator, Side side) {
        registrations.add(new Registration(handler, message, discriminator & 0xFF, side));
    }

    public String getChannelName() {
        return name;
    }

    /** Host: the registered messages in registration order. */
    public List<Registration> registrations() {
        return new ArrayList<Registration>(registrations);
    }

    /** From the client player (Minecraft's field_71439_g) to its server player. */
    public void sendToServer(IMessage message) {
        EntityPlayer client = Minecraft.func_71410_x().field_71439_g;
        if (client == null || client.connection == null) {
            unsent.add(message);
            return;
        }
        deliver(message, Side.SERVER, client.connection);
    }

    /** From the server to the player's connected client. */
    public void sendTo(IMessage message, EntityPlayerMP player) {
        if (player.connection == null) {
            unsent.add(message);
            return;
        }
        deliver(message, Side.CLIENT, player.connection);
    }

    private Registration find(Class<?> message, Side side) {
        for (Registration registration : registrations) {
            if (registration.message == message && registration.side == side) {
                return registration;
            }
        }
        throw new IllegalArgumentException(message.getName() + " is not registered on channel " + name
                + " for side " + side);
    }

    private Registration find(int discriminator, Side side) {
        for (Registration registration : registrations) {
            if (registration.discriminator == discriminator && registration.side == side) {
                return registration;
            }
        }
        throw new IllegalArgumentException("No message " + discriminator + " on channel " + name + " for side "
                + side);
    }

    private void deliver(IMessage message, Side to, NetworkManager connection) {
        ByteBuf wire = Unpooled.buffer();
        wire.writeByte(find(message.getClass(), to).discriminator);
        message.toBytes(wire);

        Registration received = find(wire.readUnsignedByte(), to);
        IMessage copy = create(received.message);
        copy.fromBytes(wire.slice());
        // A new handler object is made for each message, while FML makes one instance of the
        // handler class at registration and reuses it.
        IMessageHandler<IMessage, IMessage> handler = create(received.handler);
        // Only the server side gets a handler here, while FML's context on the client gives the
        // client's connection handler through getClientHandler, which this stub lacks.
        MessageContext context = new MessageContext(to == Side.SERVER ? connection.serverHandler() : null);
        IMessage reply = handler.onMessage(copy, context);
        if (reply != null) {
            deliver(reply, to == Side.SERVER ? Side.CLIENT : Side.SERVER, connection);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T create(Class<?> type) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return (T) constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + type.getName(), e);
        }
    }
}
