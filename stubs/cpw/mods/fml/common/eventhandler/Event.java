// Stand-in for FML's event base; nothing here posts an event a listener may cancel.
package cpw.mods.fml.common.eventhandler;

public class Event {
    public void setCanceled(boolean canceled) {
    }
}
