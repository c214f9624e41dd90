// Stand-in for IC2's energy API: a tile that takes part in the EU energy net.
package ic2.api.energy.tile;

public interface IEnergyTile {
}
