/*
 * Server side of the pattern encoder: keeps the preview slot in step with what the grid crafts,
 * writes the grid and preview into an encoded pattern's NBT, loads a pattern back into count-1
 * ghost cells, and answers the screen's requests. A request is handled only for the player's open
 * EncoderContainer with the matching window id, inside an AvaritiaCompat push/pop pair. A catalog
 * request snapshots the network's items into the container's requestState under a new revision. A
 * place request must name that revision and an index inside the snapshot, so an entry picked from
 * an older page set is ignored.
 */
package su.telmenia.finemachinery.server;

import appeng.api.config.SecurityPermissions;
import appeng.api.storage.IMEMonitor;
import appeng.api.storage.data.IAEItemStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

import su.telmenia.finemachinery.FineMachinery;
import su.telmenia.finemachinery.inventory.EncoderContainer;
import su.telmenia.finemachinery.network.CatalogPage;
import su.telmenia.finemachinery.network.EncoderNetwork;
import su.telmenia.finemachinery.network.EncoderRequest;
import su.telmenia.finemachinery.pattern.AvaritiaCompat;
import su.telmenia.finemachinery.pattern.ExtremeRecipes;
import su.telmenia.finemachinery.pattern.PatternData;
import su.telmenia.finemachinery.tile.EncoderTile;

/**
 * The pattern encoder's work: the preview, encoding and loading patterns, and the requests of its
 * screen (recipe transfer, the network's item catalog and placing an entry of it).
 */
public final class EncoderServer {
    /**
     * Once the snapshot reaches this many entries it stops and is marked LIMITED, so at most 4096
     * / 32 = 128 pages are sent.
     */
    private static final int CATALOG_LIMIT = 4096;
    /**
     * Entries carried by each CatalogPage packet.
     */
    private static final int PAGE_SIZE = 32;

    private EncoderServer() {
    }

    /** The catalog snapshot a container keeps as its requestState, under its revision. */
    static final class Catalog {
        final int revision;
        final ItemStack[] items;

        Catalog(int revision, ItemStack[] items) {
            this.revision = revision;
            this.items = items;
        }
    }

    /**
     * The result may be null, which empties the preview slot and makes encode refuse.
     */
    public static void refresh(EncoderTile tile) {
        tile.func_70299_a(EncoderTile.PREVIEW, ExtremeRecipes.result(tile.grid(), tile.func_145831_w()));
    }

    public static boolean encode(EncoderTile tile) {
        ItemStack output = tile.func_70301_a(EncoderTile.PREVIEW);
        ItemStack blank = tile.func_70301_a(EncoderTile.BLANK);
        ItemStack encoded = tile.func_70301_a(EncoderTile.ENCODED);
        // An encoded pattern already in slot 82 is written over in place; otherwise a blank is used up.
        if (output == null || (encoded != null && encoded.func_77973_b() != FineMachinery.encodedPattern)
                || (encoded == null && (blank == null || blank.func_77973_b() != FineMachinery.blankPattern))) {
            return false;
        }
        // Only filled cells are written, each tagged with its grid index under "Slot", so
        // positions survive gaps and an empty grid gives an empty Grid list.
        ItemStack[] grid = tile.grid();
        NBTTagList cells = new NBTTagList();
        for (int i = 0; i < grid.length; i++) {
            if (grid[i] != null) {
                NBTTagCompound cell = grid[i].func_77955_b(new NBTTagCompound());
                cell.func_74768_a("Slot", i);
                cells.func_74742_a(cell);
            }
        }
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74768_a("Schema", 1);
        tag.func_74768_a("Width", PatternData.WIDTH);
        tag.func_74768_a("Height", PatternData.HEIGHT);
        tag.func_74782_a("Grid", cells);
        tag.func_74782_a("Output", output.func_77955_b(new NBTTagCompound()));
        ItemStack pattern = new ItemStack(FineMachinery.encodedPattern);
        pattern.func_77982_d(tag);
        if (encoded == null) {
            tile.func_70298_a(EncoderTile.BLANK, 1);
        }
        tile.func_70299_a(EncoderTile.ENCODED, pattern);
        return true;
    }

    public static void loadPattern(EncoderTile tile) {
        // When read gives null, the current grid is left as it is.
        PatternData data = PatternData.read(tile.func_70301_a(EncoderTile.ENCODED));
        if (data != null) {
            setGrid(tile, data.grid);
        }
    }

    public static void clear(EncoderTile tile) {
        setGrid(tile, new ItemStack[PatternData.SLOTS]);
    }

    /** Sets every ghost cell (count 1) and refreshes the preview once. */
    private static void setGrid(EncoderTile tile, ItemStack[] cells) {
        for (int i = 0; i < PatternData.SLOTS; i++) {
            // Works on a copy so that setting the count to 1 leaves the caller's array untouched;
            // cells must have at least PatternData.SLOTS entries.
            ItemStack ghost = cells[i] == null ? null : cells[i].func_77946_l();
            if (ghost != null) {
                ghost.field_77994_a = 1;
            }
            tile.func_70299_a(i, ghost);
        }
        tile.refreshPreview();
    }

    public static void request(EntityPlayerMP player, EncoderRequest request) {
        if (!(player.field_71070_bA instanceof EncoderContainer)) {
            return;
        }
        EncoderContainer container = (EncoderContainer) player.field_71070_bA;
        // Drops requests aimed at another window id or at a container the player can no longer
        // use.
        if (container.field_75152_c != request.window || !container.func_75145_c(player)) {
            return;
        }
        // The finally block keeps push and pop paired even when a handler throws.
        AvaritiaCompat.push(player);
        try {
            if (request.action == EncoderRequest.RECIPE) {
                setGrid(container.tile, request.recipe);
            } else if (request.action == EncoderRequest.CATALOG) {
                sendCatalog(player, container);
            } else if (request.action == EncoderRequest.PLACE && container.requestState instanceof Catalog) {
                Catalog catalog = (Catalog) container.requestState;
                // Example: after two catalog requests the snapshot has revision 1, so a PLACE
                // still carrying revision 0 does nothing.
                if (catalog.revision == request.revision && request.entry >= 0
                        && request.entry < catalog.items.length) {
                    container.tile.setGhost(request.slot, catalog.items[request.entry]);
                }
            }
        } finally {
            AvaritiaCompat.pop();
        }
    }

    /** Takes a new snapshot of the network's items and sends it in pages. */
    private static void sendCatalog(EntityPlayerMP player, EncoderContainer container) {
        // Revisions start at 0 and rise by one with each catalog request on this container.
        int revision = container.requestState instanceof Catalog
                ? ((Catalog) container.requestState).revision + 1 : 0;
        List<ItemStack> items = new ArrayList<>();
        List<Long> amounts = new ArrayList<>();
        int state;
        IMEMonitor<IAEItemStack> monitor = container.tile.getItemMonitor();
        if (monitor == null) {
            state = CatalogPage.OFFLINE;
        } else if (!container.tile.hasPermission(player, SecurityPermissions.EXTRACT)) {
            state = CatalogPage.DENIED;
        } else {
            state = CatalogPage.ONLINE;
            for (IAEItemStack stack : monitor.getStorageList()) {
                if (items.size() == CATALOG_LIMIT) {
                    state = CatalogPage.LIMITED;
                    break;
                }
                ItemStack item = stack.getItemStack();
                // Entries are cut to count 1 for placing as ghosts; the real amount travels
                // separately in amounts.
                item.field_77994_a = 1;
                items.add(item);
                amounts.add(stack.getStackSize());
            }
        }
        // Stored before any page goes out, so a PLACE answering these pages finds the matching
        // snapshot.
        container.requestState = new Catalog(revision, items.toArray(new ItemStack[items.size()]));
        int offset = 0;
        // The do-while sends at least one page, so an empty result still tells the client its
        // state (OFFLINE, DENIED or an empty network) with a total of 0. Example: 70 items go out
        // as pages at offsets 0, 32 and 64 holding 32, 32 and 6 entries.
        do {
            int count = Math.min(PAGE_SIZE, items.size() - offset);
            ItemStack[] page = new ItemStack[count];
            long[] pageAmounts = new long[count];
            for (int i = 0; i < count; i++) {
                // Copies, so the stacks sent in the packet are separate from those kept in
                // requestState.
                page[i] = items.get(offset + i).func_77946_l();
                pageAmounts[i] = amounts.get(offset + i);
            }
            EncoderNetwork.channel.sendTo(new CatalogPage(container.field_75152_c, revision, offset, items.size(),
                    state, page, pageAmounts), player);
            offset += count;
        } while (offset < items.size());
    }
}
