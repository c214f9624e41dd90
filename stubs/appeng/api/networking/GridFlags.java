// Stand-in for the flags a grid block declares.
package appeng.api.networking;

public enum GridFlags {
    REQUIRE_CHANNEL
}
