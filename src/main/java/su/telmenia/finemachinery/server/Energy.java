package su.telmenia.finemachinery.server;

import cpw.mods.fml.common.Loader;

import ic2.api.energy.event.EnergyTileLoadEvent;
import ic2.api.energy.event.EnergyTileUnloadEvent;
import ic2.api.energy.tile.IEnergyTile;

import net.minecraftforge.common.MinecraftForge;

import su.telmenia.finemachinery.SyncedSettings;

/**
 * Energy as the server's settings declare it, for the machines that run on RF or EU (the infuser and
 * the ore crusher): what each takes into a buffer holding {@code stored} of {@code capacity} RF, and
 * IC2's energy net.
 */
public final class Energy {

    private Energy() {
    }

    public static boolean acceptsRF() {
        return SyncedSettings.energyEnabled && SyncedSettings.acceptsRF;
    }

    public static boolean acceptsEU() {
        return SyncedSettings.energyEnabled && SyncedSettings.acceptsEU && SyncedSettings.rfPerEu > 0;
    }

    public static int rfPerEuX100() {
        return (int) Math.round(SyncedSettings.rfPerEu * 100);
    }

    /** The RF the buffer takes of an offer. */
    public static int takesRF(int stored, int capacity, int offered) {
        return acceptsRF() ? Math.max(0, Math.min(offered, capacity - stored)) : 0;
    }

    public static double demandedEU(int stored, int capacity) {
        return acceptsEU() ? Math.max(0, capacity - stored) / SyncedSettings.rfPerEu : 0;
    }

    /** The whole RF the buffer takes of an offer of EU. */
    public static int takesEU(int stored, int capacity, double offered) {
        return (int) (Math.min(offered, demandedEU(stored, capacity)) * SyncedSettings.rfPerEu);
    }

    /** The EU left of an offer once {@code rf} RF of it are taken. */
    public static double leftEU(double offered, int rf) {
        return offered - rf / SyncedSettings.rfPerEu;
    }

    /** Joins IC2's energy net when IC2 is loaded; returns whether it joined. */
    public static boolean joinEnergyNet(IEnergyTile tile) {
        if (!Loader.isModLoaded("IC2")) {
            return false;
        }
        MinecraftForge.EVENT_BUS.post(new EnergyTileLoadEvent(tile));
        return true;
    }

    public static void leaveEnergyNet(IEnergyTile tile) {
        MinecraftForge.EVENT_BUS.post(new EnergyTileUnloadEvent(tile));
    }
}
