// Stand-in for Minecraft's client singleton: client player, settings, screen and the client stand-ins; no window.
package net.minecraft.client;

import net.minecraft.client.audio.SoundHandler;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.multiplayer.PlayerControllerMP;
import net.minecraft.client.particle.EffectRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.settings.GameSettings;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public EntityClientPlayerMP field_71439_g;
    public GameSettings field_71474_y = new GameSettings();
    public GuiScreen field_71462_r;
    public FontRenderer field_71466_p = new FontRenderer();
    public EffectRenderer field_71452_i = new EffectRenderer();
    public PlayerControllerMP field_71442_b = new PlayerControllerMP(this);
    /** Scaled screen size that screens are laid out in (a 854x480 window at GUI scale 2). */
    public int screenWidth = 427;
    public int screenHeight = 240;
    /** Host: whether this client runs the integrated server (single player, also opened to LAN). */
    public boolean integratedServer;
    private final SoundHandler soundHandler = new SoundHandler();
    private final TextureManager textureManager = new TextureManager();

    public static Minecraft func_71410_x() {
        return INSTANCE;
    }

    public static long func_71386_F() {
        return System.currentTimeMillis();
    }

    /** isSingleplayer. */
    public boolean func_71356_B() {
        return integratedServer;
    }

    public SoundHandler func_147118_V() {
        return soundHandler;
    }

    public TextureManager func_110434_K() {
        return textureManager;
    }

    /** Shows a screen (null closes the current one); the old screen gets its close hook first. */
    public void func_147108_a(GuiScreen screen) {
        if (field_71462_r != null) {
            field_71462_r.func_146281_b();
        }
        field_71462_r = screen;
        if (screen != null) {
            screen.func_146280_a(this, screenWidth, screenHeight);
        }
    }
}
