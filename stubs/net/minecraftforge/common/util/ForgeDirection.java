// Stand-in for Forge's six block directions (plus UNKNOWN), in the game's side order.
package net.minecraftforge.common.util;

public enum ForgeDirection {
    DOWN, UP, NORTH, SOUTH, WEST, EAST, UNKNOWN
}
