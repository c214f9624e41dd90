// Stand-in for Minecraft's particle manager: keeps and draws nothing.
package net.minecraft.client.particle;

public class EffectRenderer {
    public void func_78873_a(EntityFX particle) {
    }
}
