// Stand-in for Minecraft's PacketBuffer: netty's ByteBuf with var ints, strings, tags and stacks.
package net.minecraft.network;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufOutputStream;
import io.netty.buffer.WrappedByteBuf;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fluids.FluidStack;

public class PacketBuffer extends WrappedByteBuf
{
    public PacketBuffer(ByteBuf wrapped) { super(wrapped); }

    /** writeVarInt */
    public PacketBuffer func_150787_b(int value)
    {
        while ((value & -128) != 0)
        {
            writeByte(value & 127 | 128);
            value >>>= 7;
        }
        writeByte(value);
        return this;
    }

    /** readVarInt */
    public int func_150792_a()
    {
        int result = 0;
        int shift = 0;
        byte b;
        do
        {
            b = readByte();
            result |= (b & 127) << shift;
            shift += 7;
            if (shift > 35)
                throw new RuntimeException("VarInt too big");
        }
        while ((b & 128) == 128);
        return result;
    }

    /** writeString */
    public PacketBuffer func_180714_a(String text)
    {
        // There is no length limit here; Minecraft's one-argument writeString enforces 32767.
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        func_150787_b(bytes.length);
        writeBytes(bytes);
        return this;
    }

    /** writeString with a maximum length */
    public PacketBuffer func_211400_a(String text, int maxLength)
    {
        // This counts chars; Minecraft counts UTF-8 bytes and throws an EncoderException, so é
        // with a limit of 1 passes only here.
        if (text.length() > maxLength)
            throw new IllegalArgumentException("String too big (was " + text.length() + " characters, max " + maxLength + ")");
        return func_180714_a(text);
    }

    /** readString with a maximum length */
    public String func_150789_c(int maxLength)
    {
        int n = func_150792_a();
        if (n > maxLength * 4 || n < 0)
            throw new IllegalStateException("The received encoded string buffer length is longer than maximum allowed (" + n + " > " + maxLength * 4 + ")");
        String s = toString(readerIndex(), n, StandardCharsets.UTF_8);
        readerIndex(readerIndex() + n);
        if (s.length() > maxLength)
            throw new IllegalStateException("The received string length is longer than maximum allowed (" + s.length() + " > " + maxLength + ")");
        return s;
    }

    /** readString */
    public String func_218666_n() { return func_150789_c(32767); }

    /** writeResourceLocation */
    public PacketBuffer func_192572_a(ResourceLocation id) { return func_180714_a(id.toString()); }

    /** readResourceLocation */
    public ResourceLocation func_192575_l() { return new ResourceLocation(func_150789_c(32767)); }

    /** writeBlockPos */
    public PacketBuffer func_179255_a(BlockPos pos)
    {
        writeLong(pos.func_218275_a());
        return this;
    }

    /** readBlockPos */
    public BlockPos func_179259_c() { return BlockPos.func_218283_e(readLong()); }

    /** writeUniqueId */
    public PacketBuffer func_179252_a(UUID id)
    {
        writeLong(id.getMostSignificantBits());
        writeLong(id.getLeastSignificantBits());
        return this;
    }

    /** readUniqueId */
    public UUID func_179253_g() { return new UUID(readLong(), readLong()); }

    /** writeEnumValue */
    public PacketBuffer func_179249_a(Enum<?> value) { return func_150787_b(value.ordinal()); }

    /** readEnumValue */
    public <T extends Enum<T>> T func_179257_a(Class<T> type) { return type.getEnumConstants()[func_150792_a()]; }

    /** writeCompoundTag: a 0 byte for none */
    public PacketBuffer func_150786_a(CompoundNBT tag)
    {
        if (tag == null)
            writeByte(0);
        else
            try
            {
                CompressedStreamTools.func_74800_a(tag, new ByteBufOutputStream(this));
            }
            catch (IOException e)
            {
                throw new UncheckedIOException(e);
            }
        return this;
    }

    /** readCompoundTag */
    public CompoundNBT func_150793_b()
    {
        int start = readerIndex();
        if (readByte() == 0)
            return null;
        readerIndex(start);
        // There is no size cap here; Minecraft limits a compound read from a packet to 2097152
        // bytes.
        byte[] rest = new byte[readableBytes()];
        getBytes(start, rest);
        try
        {
            ByteArrayInputStream in = new ByteArrayInputStream(rest);
            CompoundNBT tag = CompressedStreamTools.func_74794_a(new DataInputStream(in));
            readerIndex(start + rest.length - in.available());
            return tag;
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    /** writeItemStack */
    public PacketBuffer func_150788_a(ItemStack stack)
    {
        if (stack.func_190926_b())
            writeBoolean(false);
        else
        {
            writeBoolean(true);
            // This writes the stack's whole saved compound; Minecraft writes the item id as a var
            // int, then the count as a byte, then the stack's tag.
            func_150786_a(stack.func_77955_b(new CompoundNBT()));
        }
        return this;
    }

    /** readItemStack */
    public ItemStack func_150791_c() { return readBoolean() ? ItemStack.func_199557_a(func_150793_b()) : ItemStack.field_190927_a; }

    public FluidStack readFluidStack() { return FluidStack.loadFluidStackFromNBT(func_150793_b()); }

    /**
     * Forge instead writes the fluid's registry id, a var int amount and the tag.
     */
    public PacketBuffer writeFluidStack(FluidStack stack) { return func_150786_a(stack.writeToNBT(new CompoundNBT())); }
}
