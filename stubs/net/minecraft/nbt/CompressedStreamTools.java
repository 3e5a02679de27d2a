// Stand-in for Minecraft's CompressedStreamTools: compound tags in the plain and gzip file formats.
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class CompressedStreamTools
{
    /** readCompressed */
    public static CompoundNBT func_74796_a(InputStream in) throws IOException
    {
        try (DataInputStream data = new DataInputStream(new BufferedInputStream(new GZIPInputStream(in))))
        {
            return func_74794_a(data);
        }
    }

    /** readCompressed from a file */
    public static CompoundNBT func_244263_a(File file) throws IOException
    {
        try (InputStream in = new FileInputStream(file))
        {
            return func_74796_a(in);
        }
    }

    /** writeCompressed */
    public static void func_74799_a(CompoundNBT tag, OutputStream out) throws IOException
    {
        try (DataOutputStream data = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(out))))
        {
            func_74800_a(tag, data);
        }
    }

    /** writeCompressed to a file */
    public static void func_244264_a(CompoundNBT tag, File file) throws IOException
    {
        try (OutputStream out = new FileOutputStream(file))
        {
            func_74799_a(tag, out);
        }
    }

    /** read: an uncompressed file, null when it does not exist */
    public static CompoundNBT func_74797_a(File file) throws IOException
    {
        if (!file.exists())
            return null;
        try (DataInputStream in = new DataInputStream(new FileInputStream(file)))
        {
            return func_74794_a(in);
        }
    }

    /** write: an uncompressed file */
    public static void func_74795_b(CompoundNBT tag, File file) throws IOException
    {
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file)))
        {
            func_74800_a(tag, out);
        }
    }

    /** read from a data stream */
    public static CompoundNBT func_74794_a(DataInput in) throws IOException
    {
        byte id = in.readByte();
        // A leading end tag gives an empty compound here; Minecraft reads it as an end tag and
        // throws IOException because the root is not a compound.
        if (id == 0)
            return new CompoundNBT();
        in.readUTF();
        INBT tag = INBT.read(id, in, 0);
        if (!(tag instanceof CompoundNBT c))
            throw new IOException("Root tag must be a named compound tag");
        return c;
    }

    /** write to a data stream */
    public static void func_74800_a(CompoundNBT tag, DataOutput out) throws IOException
    {
        out.writeByte(10);
        out.writeUTF("");
        tag.write(out);
    }
}
