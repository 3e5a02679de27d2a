/*
 * Reads the JSON tree list with Gson and rejects any value that later code would index or pass to
 * Random.nextInt unchecked. On first run, load creates the config file by copying the bundled
 * default, then hands the file to parse. Every failure, whether IO or validation, reaches the
 * caller as an IllegalStateException that names the file.
 */
package de.belritro.skyorchards;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class TreeDefinitions
{
    /**
     * The field initializers act as defaults for keys absent from the JSON, because Gson fills in
     * an object created with the no-argument constructor.
     */
    public int acornChance = 10;
    public List<Definition> trees = new ArrayList<>();

    public static final class Definition
    {
        public String id;
        public int color;
        public ExtraDrop extraDrop;
    }

    public static final class ExtraDrop
    {
        public String item;
        public int count = 1;
        public int chance = 25;
    }

    public static TreeDefinitions parse(Reader reader)
    {
        TreeDefinitions data = new Gson().fromJson(reader, TreeDefinitions.class);
        // A JSON null document makes data null. An acornChance below 1 is rejected because the
        // leaves pass it to nextInt.
        if (data == null || data.acornChance < 1 || data.trees == null || data.trees.isEmpty())
            throw new IllegalArgumentException("Empty or invalid orchard definitions");
        Set<String> seen = new HashSet<>();
        for (Definition d : data.trees)
        {
            // HashSet.add returns false for an id already seen, so duplicates fail here. An id
            // such as oak_2 passes, while Oak or oak-2 fails.
            if (d == null || d.id == null || !d.id.matches("[a-z0-9_]+") || !seen.add(d.id))
                throw new IllegalArgumentException("Invalid or duplicate tree ID");
            if (d.color < 0 || d.color > 0xFFFFFF)
                throw new IllegalArgumentException("Invalid tree RGB: " + d.id);
            // An extra drop needs a namespace:path item id such as minecraft:coal, a chance of at
            // least 1 for nextInt, and a count from 1 to 64.
            if (d.extraDrop != null && (d.extraDrop.item == null
                || !d.extraDrop.item.matches("[a-z0-9_.-]+:[a-z0-9_./-]+")
                || d.extraDrop.chance < 1 || d.extraDrop.count < 1 || d.extraDrop.count > 64))
                throw new IllegalArgumentException("Invalid extra drop: " + d.id);
        }
        return data;
    }

    public static TreeDefinitions load(Path file)
    {
        try
        {
            // Only on first run: create the config directory and copy the bundled file, failing if
            // it is not on the classpath.
            if (!Files.exists(file))
            {
                Files.createDirectories(file.getParent());
                try (InputStream in = TreeDefinitions.class.getResourceAsStream("/default-trees.json"))
                {
                    if (in == null)
                        throw new IOException("Missing bundled tree definitions");
                    Files.copy(in, file);
                }
            }
            try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8))
            {
                return parse(reader);
            }
        }
        catch (IOException | RuntimeException e)
        {
            // IO errors, Gson errors and the checks above are all wrapped into one exception type
            // that carries the path.
            throw new IllegalStateException("Cannot read " + file + ": " + e.getMessage(), e);
        }
    }

}
