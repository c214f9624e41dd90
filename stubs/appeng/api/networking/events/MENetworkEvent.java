// Stand-in for the base of events posted on an ME grid.
package appeng.api.networking.events;

public class MENetworkEvent {
}
