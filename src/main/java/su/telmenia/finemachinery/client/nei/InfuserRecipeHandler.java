package su.telmenia.finemachinery.client.nei;

import codechicken.nei.PositionedStack;
import codechicken.nei.recipe.TemplateRecipeHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.I18n;
import net.minecraft.item.ItemStack;

import su.telmenia.finemachinery.recipe.InfuserIngredient;
import su.telmenia.finemachinery.recipe.InfuserRecipe;
import su.telmenia.finemachinery.recipe.InfuserRecipes;
import su.telmenia.finemachinery.util.Numbers;

/** NEI's page for the Neutron Infuser: input and catalyst to output, in the 166 by 65 area ClientProxy.init names. */
public final class InfuserRecipeHandler extends TemplateRecipeHandler {
    /** The overlay identifier InfuserOverlayHandler is registered under for GuiInfuser. */
    public static final String ID = "neutroninfusion";

    // The infuser screen's slots (catalyst 38, input 65, output 135 at y 48) moved 5 left and 24 up.
    private static final int CATALYST_X = 33, INPUT_X = 60, OUTPUT_X = 130, SLOT_Y = 24;

    final class CachedInfusion extends CachedRecipe {
        final InfuserRecipe recipe;
        private final PositionedStack input, catalyst, output;

        CachedInfusion(InfuserRecipe recipe) {
            this.recipe = recipe;
            // Every input alternative carries the recipe's count, which InfuserOverlayHandler reads as
            // the amount required.
            input = new PositionedStack(stacks(recipe.input, recipe.inputCount), INPUT_X, SLOT_Y);
            catalyst = new PositionedStack(stacks(recipe.catalyst, 1), CATALYST_X, SLOT_Y);
            output = new PositionedStack(recipe.output, OUTPUT_X, SLOT_Y);
        }

        @Override
        public PositionedStack getResult() {
            return output;
        }

        // InfuserOverlayHandler takes entry 0 as the input and entry 1 as the catalyst.
        @Override
        public List<PositionedStack> getIngredients() {
            return Arrays.asList(input, catalyst);
        }
    }

    private static List<ItemStack> stacks(InfuserIngredient ingredient, int count) {
        List<ItemStack> stacks = new ArrayList<ItemStack>();
        for (ItemStack example : ingredient.examples()) {
            ItemStack stack = example.func_77946_l();
            stack.field_77994_a = count;
            stacks.add(stack);
        }
        return stacks;
    }

    // A recipe with a side nothing can fill can never run, so it is not shown.
    private void add(InfuserRecipe recipe) {
        if (!recipe.input.isEmpty() && !recipe.catalyst.isEmpty()) arecipes.add(new CachedInfusion(recipe));
    }

    @Override
    public void loadCraftingRecipes(ItemStack result) {
        for (InfuserRecipe recipe : InfuserRecipes.all()) {
            if (result.func_77969_a(recipe.output)) add(recipe);
        }
    }

    @Override
    public void loadUsageRecipes(ItemStack ingredient) {
        for (InfuserRecipe recipe : InfuserRecipes.all()) {
            if (recipe.input.matches(ingredient) || recipe.catalyst.matches(ingredient)) add(recipe);
        }
    }

    @Override
    public void drawExtras(int index) {
        InfuserRecipe recipe = ((CachedInfusion) arecipes.get(index)).recipe;
        String info = I18n.func_135052_a("finemachinery.recipes.info", Numbers.decimal(recipe.duration / 20.0),
                Numbers.number(recipe.energyPerTick));
        Minecraft.func_71410_x().field_71466_p.func_78276_b(info, 83 - Minecraft.func_71410_x().field_71466_p.func_78256_a(info) / 2, 50, 0x404040);
    }

    @Override
    public String getRecipeName() {
        return I18n.func_135052_a("finemachinery.nei.infuser");
    }

    @Override
    public String getGuiTexture() {
        return "finemachinery:textures/gui/infuser.png";
    }

    @Override
    public String getOverlayIdentifier() {
        return ID;
    }
}
