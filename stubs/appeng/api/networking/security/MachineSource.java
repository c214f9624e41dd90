// Stand-in for an action done by a machine on the ME network.
package appeng.api.networking.security;

public class MachineSource extends BaseActionSource {
    public final IActionHost via;

    public MachineSource(final IActionHost via) {
        this.via = via;
    }

    @Override
    public boolean isMachine() {
        return true;
    }
}
