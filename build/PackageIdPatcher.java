/*
 * Build step, run as `java build/PackageIdPatcher.java IN.apk OUT.apk` after aapt. aapt 1 always
 * numbers an app's resources in package 0x7f, while R.java numbers this module's in 0x23. This
 * copies the apk, moving to 0x23 the package id in resources.arsc and every reference value
 * (dataType 0x01) that points into package 0x7f, both in resources.arsc and in the compiled XML
 * files.
 */
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Every patch overwrites four bytes in place in the entry's own byte array, so no chunk size or
 * offset changes and the bytes can be copied out unchanged in length.
 */
public class PackageIdPatcher {

    /**
     * FROM and TO are compared with the top byte of a 32-bit resource id, which holds the package;
     * with these values 0x7f030001 becomes 0x23030001.
     */
    static final int FROM = 0x7f;
    static final int TO = 0x23;

    /**
     * These are values of the 16-bit type field that starts every chunk header; a chunk with any
     * other type is passed over whole by its size.
     */
    static final int RES_TABLE_TYPE = 0x0002;
    static final int RES_XML_TYPE = 0x0003;
    static final int RES_XML_START_ELEMENT_TYPE = 0x0102;
    static final int RES_TABLE_PACKAGE_TYPE = 0x0200;
    static final int RES_TABLE_TYPE_TYPE = 0x0201;

    /**
     * args[0] is the apk to read and args[1] the apk to write; both files stay open until every
     * entry is copied.
     */
    public static void main(String[] args) throws IOException {
        try (ZipFile in = new ZipFile(args[0]);
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
            // Entries are written in the order the input lists them.
            for (ZipEntry entry : java.util.Collections.list(in.entries())) {
                byte[] data = in.getInputStream(entry).readAllBytes();
                // Only resources.arsc at the archive root and entries ending in .xml, at any
                // depth, are walked as chunks; all other entries are copied byte for byte.
                if (entry.getName().equals("resources.arsc") || entry.getName().endsWith(".xml")) {
                    // The buffer wraps data itself, so the patches made through it are in the
                    // bytes written out further down.
                    ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                    patchChunks(buffer, 0, data.length);
                }
                // The new entry carries only the name and the method, so its sizes and CRC come
                // from the patched bytes rather than from the input entry.
                ZipEntry copy = new ZipEntry(entry.getName());
                copy.setMethod(entry.getMethod());
                // ZipOutputStream needs size and CRC before putNextEntry for a STORED entry; for a
                // DEFLATED entry it works them out while the data is written.
                if (entry.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    copy.setSize(data.length);
                    copy.setCrc(crc.getValue());
                }
                out.putNextEntry(copy);
                out.write(data);
                out.closeEntry();
            }
        }
    }

    /** Walks the chunks between start and end, descending into the tables, packages and XML trees. */
    static void patchChunks(ByteBuffer b, int start, int end) {
        int offset = start;
        // A chunk header takes 8 bytes (type, headerSize, size), so fewer than 8 bytes left before
        // end ends the walk.
        while (offset + 8 <= end) {
            int type = b.getShort(offset) & 0xffff;
            int headerSize = b.getShort(offset + 2) & 0xffff;
            // size counts header and body together, so adding it to offset reaches the next chunk
            // at the same level.
            int size = b.getInt(offset + 4);
            switch (type) {
                case RES_TABLE_TYPE:
                case RES_XML_TYPE:
                    patchChunks(b, offset + headerSize, offset + size);
                    break;
                case RES_TABLE_PACKAGE_TYPE:
                    // The package id is the uint32 right after the 8-byte chunk header; a package
                    // with any other id keeps it, though its references into 0x7f are still moved.
                    if (b.getInt(offset + 8) == FROM) {
                        b.putInt(offset + 8, TO);
                    }
                    patchChunks(b, offset + headerSize, offset + size);
                    break;
                case RES_TABLE_TYPE_TYPE:
                    // The chunk start is passed rather than the body start, because entriesStart
                    // is measured from the chunk start.
                    patchTypeEntries(b, offset, headerSize);
                    break;
                case RES_XML_START_ELEMENT_TYPE:
                    // The element's attribute extension begins right after the node header, whose
                    // length headerSize gives.
                    patchAttributes(b, offset + headerSize);
                    break;
                default:
                    break;
            }
            offset += size;
        }
    }

    /** ResTable_type: entryCount at 12, entriesStart at 16, then one uint32 offset per entry. */
    static void patchTypeEntries(ByteBuffer b, int chunk, int headerSize) {
        int entryCount = b.getInt(chunk + 12);
        // Entry offsets are measured from entriesStart, which is itself measured from the chunk
        // start.
        int entriesStart = chunk + b.getInt(chunk + 16);
        for (int i = 0; i < entryCount; i++) {
            // The uint32 offsets begin right after the header, whose size varies with the
            // configuration it holds; for i = 2 the offset is read at chunk + headerSize + 8.
            int entryOffset = b.getInt(chunk + headerSize + 4 * i);
            // An offset of -1 (0xFFFFFFFF) means this type has no entry at that index.
            if (entryOffset == -1) {
                continue;
            }
            int entry = entriesStart + entryOffset;
            int entrySize = b.getShort(entry) & 0xffff;
            // Flag bit 0x0001 marks a map entry: a parent id at 8 and a count at 12, with the map
            // items after the entry header.
            boolean complex = (b.getShort(entry + 2) & 0x0001) != 0;
            if (!complex) {
                patchValue(b, entry + entrySize);
            } else {
                patchReference(b, entry + 8);
                int count = b.getInt(entry + 12);
                for (int m = 0; m < count; m++) {
                    // Each map item is 12 bytes: a 4-byte name id, then an 8-byte Res_value; with
                    // entrySize 16, item m = 1 starts at entry + 28.
                    int map = entry + entrySize + 12 * m;
                    patchReference(b, map);
                    patchValue(b, map + 4);
                }
            }
        }
    }

    /** ResXMLTree_attrExt: attributeStart at 8, attributeSize at 10, attributeCount at 12. */
    static void patchAttributes(ByteBuffer b, int ext) {
        int attributeStart = b.getShort(ext + 8) & 0xffff;
        int attributeSize = b.getShort(ext + 10) & 0xffff;
        int attributeCount = b.getShort(ext + 12) & 0xffff;
        for (int i = 0; i < attributeCount; i++) {
            // Offsets here are from ext; +12 skips the namespace, name and raw value to reach the
            // typed Res_value. With attributeStart 20 and attributeSize 20, attribute 1 has its
            // value at ext + 52.
            patchValue(b, ext + attributeStart + attributeSize * i + 12);
        }
    }

    /** Res_value: size (2), res0 (1), dataType (1), data (4). */
    static void patchValue(ByteBuffer b, int value) {
        // dataType is the byte at +3; for a reference the data word at +4 is a resource id.
        if (b.get(value + 3) == 0x01) {
            patchReference(b, value + 4);
        }
    }

    static void patchReference(ByteBuffer b, int at) {
        int ref = b.getInt(at);
        // The unsigned shift yields the top byte as 0..255, so 0x7f012345 gives 0x7f.
        if (ref >>> 24 == FROM) {
            // The low 24 bits, type and entry, stay: 0x7f012345 becomes 0x23012345.
            b.putInt(at, (TO << 24) | (ref & 0xffffff));
        }
    }
}
