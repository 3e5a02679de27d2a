// Stand-in for brigadier's Message: text of an error or a suggestion's tooltip.
package com.mojang.brigadier;

public interface Message
{
    String getString();
}
