// Stand-in for Minecraft's particle manager: keeps live particles (at most 4000, oldest dropped), ticks them
// and removes dead ones; draws nothing. Minecraft.func_71407_l() ticks it.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EffectRenderer {
    private static final int LIMIT = 4000;

    public final List<EntityFX> particles = new ArrayList<EntityFX>();

    public void func_78873_a(EntityFX particle) {
        if (particles.size() >= LIMIT) {
            particles.remove(0);
        }
        particles.add(particle);
    }

    public void func_78868_a() {
        for (Iterator<EntityFX> it = particles.iterator(); it.hasNext(); ) {
            EntityFX particle = it.next();
            particle.func_70071_h_();
            if (particle.field_70128_L) {
                it.remove();
            }
        }
    }
}
