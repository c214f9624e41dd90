// Stand-in for NEI's plugin entry: NEI finds a class named NEI...Config implementing this and calls loadConfig.
package codechicken.nei.api;

public interface IConfigureNEI {
    void loadConfig();

    String getName();

    String getVersion();
}
