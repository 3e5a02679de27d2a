// Stand-in for Minecraft's ResourceLocation: namespace:path, lower case, "minecraft" when no namespace is given.
package net.minecraft.util;

public class ResourceLocation implements Comparable<ResourceLocation>
{
    protected final String namespace;
    protected final String path;

    public ResourceLocation(String text)
    {
        this(split(text));
    }

    public ResourceLocation(String namespace, String path)
    {
        this(new String[] { namespace, path });
    }

    private ResourceLocation(String[] parts)
    {
        namespace = parts[0] == null || parts[0].isEmpty() ? "minecraft" : parts[0];
        path = parts[1];
        if (!namespace.chars().allMatch(ResourceLocation::validNamespaceChar))
            throw new ResourceLocationException("Non [a-z0-9_.-] character in namespace of location: " + namespace + ":" + path);
        if (!path.chars().allMatch(c -> validNamespaceChar(c) || c == '/'))
            throw new ResourceLocationException("Non [a-z0-9/._-] character in path of location: " + namespace + ":" + path);
    }

    private static String[] split(String text)
    {
        int i = text.indexOf(':');
        return i < 0 ? new String[] { "minecraft", text } : new String[] { text.substring(0, i), text.substring(i + 1) };
    }

    private static boolean validNamespaceChar(int c)
    {
        return c == '_' || c == '-' || c == '.' || c >= 'a' && c <= 'z' || c >= '0' && c <= '9';
    }

    /** tryCreate: null instead of an exception. */
    public static ResourceLocation func_208304_a(String text)
    {
        try
        {
            return new ResourceLocation(text);
        }
        catch (ResourceLocationException e)
        {
            return null;
        }
    }

    /** getPath */
    public String func_110623_a() { return path; }

    /** getNamespace */
    public String func_110624_b() { return namespace; }

    @Override public String toString() { return namespace + ":" + path; }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof ResourceLocation r && namespace.equals(r.namespace) && path.equals(r.path);
    }

    @Override public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }

    @Override
    public int compareTo(ResourceLocation o)
    {
        int c = path.compareTo(o.path);
        return c != 0 ? c : namespace.compareTo(o.namespace);
    }
}
