// Stand-in for Forge's ModelData (Forge is not served here).
package net.minecraftforge.client.model.data;

public class ModelData {
    public static final ModelData EMPTY = new ModelData();
}
