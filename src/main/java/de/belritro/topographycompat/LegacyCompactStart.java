/*
 * Builds a player's one-time starting room inside a Compact Machines machine and moves the player
 * into it, reaching that mod only through reflection. start calls validate first, which checks
 * that a compactSchema exists and resolves every schema block. start then places a machine
 * outside, generates and registers its room, copies the schema blocks and their tile data into the
 * room, and teleports the player there. The started flag is written only after all of this
 * succeeds, so a thrown failure leaves it unset.
 */
package de.belritro.topographycompat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Dynamic;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.UUID;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.INBT;
import net.minecraft.nbt.NBTDynamicOps;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.datafix.DataFixesManager;
import net.minecraft.util.datafix.TypeReferences;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.registry.Registry;
import net.minecraft.world.IWorld;
import net.minecraft.world.server.ServerWorld;
import net.minecraft.world.storage.WorldSavedData;
import net.minecraftforge.common.world.ForgeChunkManager;
import net.minecraftforge.registries.ForgeRegistries;

final class LegacyCompactStart {
   private LegacyCompactStart() {
   }

   /**
    * Runs the same block resolution as start, block name plus an optional :meta suffix, without
    * placing anything.
    */
   static void validate(LegacySpec spec) {
      if (!spec.data.has("compactSchema")) {
         throw new IllegalArgumentException("Missing Compactsky schema");
      } else {
         for(JsonElement element : spec.data.getAsJsonObject("compactSchema").getAsJsonArray("blocks")) {
            JsonObject blockSpec = element.getAsJsonObject();
            BlockResolver.state(blockSpec.get("block").getAsString() + (blockSpec.has("meta") ? ":" + blockSpec.get("meta").getAsInt() : ""));
         }

      }
   }

   static void start(ServerPlayerEntity player, LegacySpec spec) {
      validate(spec);
      MinecraftServer server = player.func_184102_h();
      ServerWorld outside = server.func_241755_D_();
      // A missing compound comes back as a new empty one that is not attached to the player data,
      // which is why start stores it again at the end.
      CompoundNBT persistent = player.getPersistentData().func_74775_l("PlayerPersisted");
      if (!persistent.func_74767_n("belritro_compactsky_started")) {
         try {
            // Compact Machines is accessed reflectively so it stays an optional dependency.
            Class<?> sizes = Class.forName("de.belritro.compactmachines.reference.EnumMachineSize");
            Object size = Enum.valueOf((Class)sizes, "SIZE_3");
            Class<?> savedClass = Class.forName("de.belritro.compactmachines.data.SavedMachineData");
            Object saved = savedClass.getMethod("getInstance", MinecraftServer.class).invoke(null, server);
            Object data = savedClass.getMethod("getData").invoke(saved);
            // The next machine id fixes the anchor: ids wrap every 128 along x and step along z,
            // so id 130 gives (2, 64, 1).
            int id = (Integer)data.getClass().getMethod("getNextMachineId").invoke(data);
            BlockPos anchor = new BlockPos(Math.floorMod(id, 128), 64, Math.floorDiv(id, 128));
            Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation("indlvarncompactmachines:machine_3"));
            if (block == null) {
               throw new IllegalStateException("Compact Machines 3x3 block missing");
            } else {
               // The placed block must create a tile entity, because the machine id and the
               // post-place call are applied to it.
               outside.func_175656_a(anchor, block.func_176223_P());
               TileEntity tile = outside.func_175625_s(anchor);
               if (tile == null) {
                  throw new IllegalStateException("Compact machine did not create a tile entity");
               } else {
                  Class<?> util = Class.forName("de.belritro.compactmachines.util.CompactMachineUtil");
                  BlockPos center = (BlockPos)util.getMethod("getCenterForNewMachine", Integer.TYPE, sizes).invoke(null, id, size);
                  ServerWorld room = server.func_71218_a(RegistryKey.func_240903_a_(Registry.field_239699_ae_, new ResourceLocation("indlvarncompactmachines:compact_world")));
                  if (room == null) {
                     throw new IllegalStateException("Compact Machines dimension missing");
                  } else {
                     Class.forName("de.belritro.compactmachines.util.CompactStructureGenerator").getMethod("generateCompactStructure", IWorld.class, sizes, BlockPos.class).invoke(null, room, size, center);
                     tile.getClass().getMethod("setMachineId", Integer.TYPE).invoke(tile, id);
                     Class<?> registration = Class.forName("de.belritro.compactmachines.data.machines.CompactMachineRegistrationData");
                     // The entry links the id, room center, owner UUID and size, then the outside
                     // anchor. Marking the data dirty gets it saved.
                     Object entry = registration.getConstructor(Integer.TYPE, BlockPos.class, UUID.class, sizes).newInstance(id, center, player.func_110124_au(), size);
                     registration.getMethod("setWorldPosition", ServerWorld.class, BlockPos.class).invoke(entry, outside, anchor);
                     data.getClass().getMethod("registerMachine", Integer.TYPE, registration).invoke(data, id, entry);
                     ((WorldSavedData)saved).func_76185_a();
                     // The chunk holding the anchor is kept loaded; x 127 shifted right by 4 gives
                     // chunk 7.
                     ForgeChunkManager.forceChunk(outside, "indlvarntopographycompat", anchor, anchor.func_177958_n() >> 4, anchor.func_177952_p() >> 4, true, true);
                     tile.getClass().getMethod("doPostPlaced").invoke(tile);
                     // Schema offsets count from one block below the center on each axis, so (1,
                     // 1, 1) lands on the center.
                     BlockPos min = center.func_177982_a(-1, -1, -1);
                     JsonObject schema = spec.data.getAsJsonObject("compactSchema");

                     for(JsonElement element : schema.getAsJsonArray("blocks")) {
                        JsonObject blockSpec = element.getAsJsonObject();
                        BlockPos pos = min.func_177982_a(blockSpec.get("x").getAsInt(), blockSpec.get("y").getAsInt(), blockSpec.get("z").getAsInt());
                        BlockState state = BlockResolver.state(blockSpec.get("block").getAsString() + (blockSpec.has("meta") ? ":" + blockSpec.get("meta").getAsInt() : ""));
                        room.func_175656_a(pos, state);
                        if (blockSpec.has("nbt")) {
                           // Tile data is stored as base64 compressed NBT in the legacy format and upgraded via the data fixer.
                           byte[] bytes = Base64.getDecoder().decode(blockSpec.get("nbt").getAsString());
                           CompoundNBT tag = CompressedStreamTools.func_74796_a(new ByteArrayInputStream(bytes));
                           Dynamic<INBT> fixed = DataFixesManager.func_210901_a().update(TypeReferences.field_211294_j, new Dynamic<>(NBTDynamicOps.field_210820_a, tag), 1343, 2586);
                           tag = (CompoundNBT)fixed.getValue();
                           // The upgraded tag's position is set to the target block so that the
                           // tile loads at this room position. The block placed just before must
                           // have created that tile.
                           tag.func_74768_a("x", pos.func_177958_n());
                           tag.func_74768_a("y", pos.func_177956_o());
                           tag.func_74768_a("z", pos.func_177952_p());
                           TileEntity target = room.func_175625_s(pos);
                           if (target == null) {
                              throw new IllegalStateException("Missing schema tile at " + pos);
                           }

                           target.func_230337_a_(state, tag);
                           target.func_70296_d();
                        }
                     }

                     JsonArray spawn = schema.getAsJsonArray("spawn");
                     // Spawn values are offset from min minus one. With center (8, 65, 8), min is
                     // (7, 64, 7), and spawn [2, 1, 2] gives (8, 64, 8).
                     double x = min.func_177958_n() - 1 + spawn.get(0).getAsDouble();
                     double y = min.func_177956_o() - 1 + spawn.get(1).getAsDouble();
                     double z = min.func_177952_p() - 1 + spawn.get(2).getAsDouble();
                     // The entry changed after it was registered, so the data is marked dirty
                     // again.
                     registration.getMethod("setSpawnPoint", BlockPos.class).invoke(entry, new BlockPos(x, y, z));
                     ((WorldSavedData)saved).func_76185_a();
                     Class.forName("de.belritro.compactmachines.util.CompactMachinePlayerUtil").getMethod("addPlayerToMachine", ServerPlayerEntity.class, BlockPos.class, Integer.TYPE).invoke(null, player, anchor, id);
                     player.func_200619_a(room, x, y, z, player.field_70177_z, player.field_70125_A);
                     player.func_242111_a(room.func_234923_W_(), new BlockPos(x, y, z), 0.0F, true, false);
                     // The device is given only when worldOptions.givePSD is present and true. A
                     // missing item stops start before the flag is set.
                     if (spec.data.has("worldOptions") && spec.data.getAsJsonObject("worldOptions").has("givePSD") && spec.data.getAsJsonObject("worldOptions").get("givePSD").getAsBoolean()) {
                        Item psd = ForgeRegistries.ITEMS.getValue(new ResourceLocation("indlvarncompactmachines:personal_shrinking_device"));
                        if (psd == null) {
                           throw new IllegalStateException("Shrinking device missing");
                        }

                        player.func_191521_c(new ItemStack(psd));
                     }

                     persistent.func_74757_a("belritro_compactsky_started", true);
                     player.getPersistentData().func_218657_a("PlayerPersisted", persistent);
                  }
               }
            }
         } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException("Cannot create Compactsky starter room", e);
         }
      }
   }
}
