// Stand-in for who is acting on an ME network: nobody in particular, a machine or a player.
package appeng.api.networking.security;

public class BaseActionSource {
    public boolean isPlayer() {
        return false;
    }

    public boolean isMachine() {
        return false;
    }
}
