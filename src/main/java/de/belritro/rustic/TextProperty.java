/*
 * Block state property whose legal values are a fixed list of strings, each serialised as itself.
 */
package de.belritro.rustic;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import net.minecraft.state.Property;

final class TextProperty extends Property<String> {
  private final List<String> values;
  TextProperty(String name, List<String> values) {
    super(name, String.class);
    // Copied and wrapped, so later changes to the caller's list do not affect this property.
    this.values = Collections.unmodifiableList(new ArrayList<>(values));
  }
  @Override public Collection<String> func_177700_c() { return values; }
  @Override public Optional<String> func_185929_b(String text) {
    for (String allowed : values) if (allowed.equals(text)) return Optional.of(allowed);
    return Optional.empty();
  }
  @Override public String func_177702_a(String value) { return value; }
  @Override public boolean equals(Object other) {
    // Two properties are equal only when the base check passes and their value lists match in
    // order, and the hash adds the list to match.
    return this == other || other instanceof TextProperty && super.equals(other) && values.equals(((TextProperty) other).values);
  }
  @Override public int func_206906_c() { return 31 * super.func_206906_c() + values.hashCode(); }
}
