// Stand-in for Minecraft's FolderName: a folder of the world.
package net.minecraft.world.storage;

public class FolderName
{
    /** ROOT */
    public static final FolderName field_237253_i_ = new FolderName(".");
    private final String id;

    public FolderName(String id) { this.id = id; }

    /** getId */
    public String func_237255_a_() { return id; }
}
