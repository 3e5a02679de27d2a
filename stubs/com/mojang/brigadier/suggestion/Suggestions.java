// Stand-in for brigadier's Suggestions: the offered texts, sorted.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class Suggestions
{
    private final List<Suggestion> list;

    public Suggestions(List<Suggestion> list)
    {
        // Brigadier removes duplicates and sorts in Suggestions.create, and its constructor keeps
        // the list as given.
        Map<String, Suggestion> unique = new LinkedHashMap<>();
        for (Suggestion s : list)
            unique.putIfAbsent(s.getText(), s);
        this.list = new ArrayList<>(unique.values());
        this.list.sort(Comparator.comparing(Suggestion::getText, String::compareToIgnoreCase));
    }

    public static CompletableFuture<Suggestions> empty() { return CompletableFuture.completedFuture(new Suggestions(List.of())); }

    public List<Suggestion> getList() { return list; }

    public boolean isEmpty() { return list.isEmpty(); }
}
