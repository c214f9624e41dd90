// Stand-in for FML's inter-mod messages: every message sent is kept for the host to read.
package cpw.mods.fml.common.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.NBTTagCompound;

public class FMLInterModComms {
    private static final List<IMCMessage> MESSAGES = new ArrayList<IMCMessage>();

    public static boolean sendMessage(String modId, String key, NBTTagCompound value) {
        MESSAGES.add(new IMCMessage(modId, key, value));
        return true;
    }

    /** Host: every message sent so far, in order. */
    public static List<IMCMessage> messages() {
        return new ArrayList<IMCMessage>(MESSAGES);
    }

    /** One message: the receiving mod, the key and the value. */
    public static final class IMCMessage {
        public final String modId;
        public final String key;
        public final NBTTagCompound value;

        IMCMessage(String modId, String key, NBTTagCompound value) {
            this.modId = modId;
            this.key = key;
            this.value = value;
        }
    }
}
