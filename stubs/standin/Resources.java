// The stand-in's classpath scan: every resource under a root folder (data/, assets/, META-INF/), in folders and jars.
package standin;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

/**
 * Resources come from the classpath alone and, where two roots hold the same path, only the first
 * found is kept; the game also reads packs from its folders and merges same-path tag files from
 * every pack.
 */
public final class Resources
{
    /** The resources whose path below the classpath root starts with root and passes the filter, sorted by path. */
    public static List<URL> find(String root, Predicate<String> filter)
    {
        TreeMap<String, URL> found = new TreeMap<>();
        try
        {
            Enumeration<URL> roots = Resources.class.getClassLoader().getResources(root);
            while (roots.hasMoreElements())
            {
                URL url = roots.nextElement();
                if (url.getProtocol().equals("file"))
                {
                    Path dir = Paths.get(url.toURI());
                    Path base = dir;
                    for (int i = 0; i < Paths.get(root).getNameCount(); i++)
                        base = base.getParent();
                    try (Stream<Path> files = Files.walk(dir))
                    {
                        for (Path p : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator)
                        {
                            String rel = base.relativize(p).toString().replace('\\', '/');
                            if (filter.test(rel))
                                found.putIfAbsent(rel, p.toUri().toURL());
                        }
                    }
                }
                else if (url.openConnection() instanceof JarURLConnection jar)
                {
                    try (JarFile file = new JarFile(jar.getJarFileURL().getFile()))
                    {
                        for (JarEntry e : (Iterable<JarEntry>) file.stream()::iterator)
                            if (!e.isDirectory() && e.getName().startsWith(root + "/") && filter.test(e.getName()))
                                found.putIfAbsent(e.getName(), new URL("jar:" + jar.getJarFileURL() + "!/" + e.getName()));
                    }
                }
            }
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
        catch (URISyntaxException e)
        {
            throw new IllegalStateException(e);
        }
        return new ArrayList<>(found.values());
    }

    /** The path of a found resource below the classpath root. */
    public static String path(URL url, String root)
    {
        String s = url.toString();
        return s.substring(s.lastIndexOf("/" + root + "/") + 1);
    }
}
