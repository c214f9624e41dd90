/*
 * Syncs energy settings and ore-crusher parameters from server to client. fromCurrent snapshots
 * the static fields of SyncedSettings and CrusherSettings. toBytes writes four energy values, then
 * a crusher section whose arrays each carry a one-byte length capped at 64, and fromBytes reads
 * them back. The handler copies the values into the same static fields on the receiving side,
 * applying the crusher part only when ores is non-empty and then setting CrusherSettings.received.
 */
package su.telmenia.finemachinery.network;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import su.telmenia.finemachinery.SyncedSettings;
import su.telmenia.finemachinery.crusher.CrusherSettings;

/** Сервер → клиент: настройки энергии и параметры дробилки. */
public final class MessageSettings implements IMessage {

    private boolean energyEnabled, acceptsRF, acceptsEU;
    private double rfPerEu;

    /**
     * Stay null when a received packet ends after the energy values.
     */
    private int[] ores;
    private int baseTicks, ticksPerEfficiency;
    private double[] speedFactor, speedEnergy;
    private int[] tipDurability;

    /** Снимок текущих значений сервера. */
    public static MessageSettings fromCurrent() {
        // Arrays are copied by reference, so toBytes sends whatever the CrusherSettings arrays
        // hold when it runs.
        MessageSettings m = new MessageSettings();
        m.energyEnabled = SyncedSettings.energyEnabled;
        m.acceptsRF = SyncedSettings.acceptsRF;
        m.acceptsEU = SyncedSettings.acceptsEU;
        m.rfPerEu = SyncedSettings.rfPerEu;
        m.ores = CrusherSettings.ores;
        m.baseTicks = CrusherSettings.baseTicks;
        m.ticksPerEfficiency = CrusherSettings.ticksPerEfficiency;
        m.speedFactor = CrusherSettings.speedFactor;
        m.speedEnergy = CrusherSettings.speedEnergy;
        m.tipDurability = CrusherSettings.tipDurability;
        return m;
    }

    // Раздел дробилки необязателен: пакет без него заканчивается после курса RF/EU.
    @Override public void fromBytes(ByteBuf buf) {
        energyEnabled = buf.readBoolean();
        acceptsRF = buf.readBoolean();
        acceptsEU = buf.readBoolean();
        rfPerEu = buf.readDouble();
        // Example: a packet of three booleans and one double is 11 bytes, so reading stops here,
        // ores stays null and the handler leaves crusher settings untouched.
        if (!buf.isReadable()) return;
        ores = readInts(buf);
        baseTicks = buf.readInt();
        ticksPerEfficiency = buf.readInt();
        speedFactor = readDoubles(buf);
        speedEnergy = readDoubles(buf);
        tipDurability = readInts(buf);
    }

    private static int[] readInts(ByteBuf buf) {
        // A length byte of 0 to 255 is clamped to 64; writeInts caps at the same 64, so counts
        // written and read agree.
        int[] v = new int[Math.min(64, buf.readUnsignedByte())];
        for (int i = 0; i < v.length; i++) v[i] = buf.readInt();
        return v;
    }

    private static double[] readDoubles(ByteBuf buf) {
        double[] v = new double[Math.min(64, buf.readUnsignedByte())];
        for (int i = 0; i < v.length; i++) v[i] = buf.readDouble();
        return v;
    }

    private static void writeInts(ByteBuf buf, int[] v) {
        // Example: a 70-element array writes length 64 and only its first 64 values, dropping the
        // last 6.
        int n = Math.min(64, v.length);
        buf.writeByte(n);
        for (int i = 0; i < n; i++) buf.writeInt(v[i]);
    }

    private static void writeDoubles(ByteBuf buf, double[] v) {
        int n = Math.min(64, v.length);
        buf.writeByte(n);
        for (int i = 0; i < n; i++) buf.writeDouble(v[i]);
    }

    @Override public void toBytes(ByteBuf buf) {
        buf.writeBoolean(energyEnabled);
        buf.writeBoolean(acceptsRF);
        buf.writeBoolean(acceptsEU);
        buf.writeDouble(rfPerEu);
        // The crusher section is always written, so every crusher array must be non-null when this
        // runs.
        writeInts(buf, ores);
        buf.writeInt(baseTicks);
        buf.writeInt(ticksPerEfficiency);
        writeDoubles(buf, speedFactor);
        writeDoubles(buf, speedEnergy);
        writeInts(buf, tipDurability);
    }

    public static final class Handler implements IMessageHandler<MessageSettings, IMessage> {
        @Override public IMessage onMessage(MessageSettings m, MessageContext ctx) {
            SyncedSettings.energyEnabled = m.energyEnabled;
            SyncedSettings.acceptsRF = m.acceptsRF;
            SyncedSettings.acceptsEU = m.acceptsEU;
            SyncedSettings.rfPerEu = m.rfPerEu;
            // Crusher values apply only with a non-empty ores list; empty speed arrays keep the
            // client's current ones, while tipDurability is replaced even if empty.
            if (m.ores != null && m.ores.length > 0) {
                CrusherSettings.ores = m.ores;
                CrusherSettings.baseTicks = m.baseTicks;
                CrusherSettings.ticksPerEfficiency = m.ticksPerEfficiency;
                CrusherSettings.speedFactor = m.speedFactor.length > 0 ? m.speedFactor : CrusherSettings.speedFactor;
                CrusherSettings.speedEnergy = m.speedEnergy.length > 0 ? m.speedEnergy : CrusherSettings.speedEnergy;
                CrusherSettings.tipDurability = m.tipDurability;
                CrusherSettings.received = true;
            }
            return null;
        }
    }
}
