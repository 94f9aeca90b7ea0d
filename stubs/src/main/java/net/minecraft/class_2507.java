// Stand-in for Minecraft's NbtIo (class_2507): reads and writes gzip-compressed binary NBT.
package net.minecraft;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class class_2507 {
    private static final Class<?>[] TYPES = {Byte.class, Short.class, Integer.class, Long.class, Float.class,
            Double.class, byte[].class, String.class, class_2499.class, class_2487.class, int[].class, long[].class};

    public static class_2487 method_10629(InputStream stream) throws IOException {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new GZIPInputStream(stream)))) {
            if (in.readByte() != 10) {
                throw new IOException("Root tag must be a named compound tag");
            }
            in.readUTF();
            return (class_2487) read(in, 10);
        }
    }

    public static void method_10634(class_2487 nbt, OutputStream stream) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(stream)))) {
            out.writeByte(10);
            out.writeUTF("");
            write(out, nbt);
        }
    }

    static int typeId(Object value) {
        for (int i = 0; i < TYPES.length; i++) {
            if (TYPES[i].isInstance(value)) {
                return i + 1;
            }
        }
        return 0;
    }

    /**
     * Lists and compounds recurse with no depth limit, so very deep nesting ends in a
     * StackOverflowError; Minecraft's reader throws an exception once nesting depth passes 512.
     */
    private static Object read(DataInput in, int type) throws IOException {
        return switch (type) {
            case 1 -> in.readByte();
            case 2 -> in.readShort();
            case 3 -> in.readInt();
            case 4 -> in.readLong();
            case 5 -> in.readFloat();
            case 6 -> in.readDouble();
            case 7 -> {
                byte[] values = new byte[in.readInt()];
                in.readFully(values);
                yield values;
            }
            case 8 -> in.readUTF();
            case 9 -> {
                class_2499 list = new class_2499();
                list.type = in.readByte();
                for (int n = in.readInt(); n > 0; n--) {
                    list.add(read(in, list.type));
                }
                yield list;
            }
            case 10 -> {
                class_2487 compound = new class_2487();
                for (int tag = in.readByte(); tag != 0; tag = in.readByte()) {
                    compound.method_10566(in.readUTF(), read(in, tag));
                }
                yield compound;
            }
            case 11 -> {
                int[] values = new int[in.readInt()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = in.readInt();
                }
                yield values;
            }
            case 12 -> {
                long[] values = new long[in.readInt()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = in.readLong();
                }
                yield values;
            }
            default -> throw new IOException("Unknown NBT tag type " + type);
        };
    }

    private static void write(DataOutput out, Object value) throws IOException {
        if (value instanceof Byte number) {
            out.writeByte(number);
        } else if (value instanceof Short number) {
            out.writeShort(number);
        } else if (value instanceof Integer number) {
            out.writeInt(number);
        } else if (value instanceof Long number) {
            out.writeLong(number);
        } else if (value instanceof Float number) {
            out.writeFloat(number);
        } else if (value instanceof Double number) {
            out.writeDouble(number);
        } else if (value instanceof byte[] values) {
            out.writeInt(values.length);
            out.write(values);
        } else if (value instanceof String text) {
            out.writeUTF(text);
        } else if (value instanceof class_2499 list) {
            out.writeByte(list.elementType());
            out.writeInt(list.size());
            for (Object element : list) {
                write(out, element);
            }
        } else if (value instanceof class_2487 compound) {
            for (String key : compound.method_10541()) {
                Object element = compound.method_10580(key);
                out.writeByte(typeId(element));
                out.writeUTF(key);
                write(out, element);
            }
            out.writeByte(0);
        } else if (value instanceof int[] values) {
            out.writeInt(values.length);
            for (int element : values) {
                out.writeInt(element);
            }
        } else if (value instanceof long[] values) {
            out.writeInt(values.length);
            for (long element : values) {
                out.writeLong(element);
            }
        } else {
            throw new IOException("Not an NBT value: " + value);
        }
    }
}
