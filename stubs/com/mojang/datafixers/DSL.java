// Stand-in for DFU's DSL: only the name of a type of data.
package com.mojang.datafixers;

public interface DSL
{
    interface TypeReference { String typeName(); }
}
