// Stand-in for an action done by a machine on the ME network.
package appeng.api.networking.security;

public class MachineSource extends BaseActionSource {
    public MachineSource(final IActionHost via) {
    }
}
