// Stand-in for ExtraUtilities' ender constructor (QED) recipe list.
package com.rwtema.extrautils.tileentity.enderconstructor;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.crafting.IRecipe;

public class EnderConstructorRecipesHandler {
    public static List<IRecipe> recipes = new ArrayList<IRecipe>();
}
