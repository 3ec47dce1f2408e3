/**
 * Stands for okio's zip reading functions (ZipFiles): r an int in hex, M one central directory
 * entry, c the index of a zip's entries by path.
 */
package x1;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import of.BufferedSource;
import of.t_2;
import pf.f_2;

public final class a_2 {
    private static final int CENTRAL_FILE_HEADER_SIGNATURE = 0x02014b50;
    private static final int HEADER_ID_ZIP64_EXTENDED_INFO = 0x1;
    private static final long MAX_ZIP_ENTRY_AND_ARCHIVE_SIZE = 0xffffffffL;
    private static final int BIT_FLAG_ENCRYPTED = 0x1;

    private a_2() {
    }

    /** An int as "0x" and its hex digits. */
    public static String r(int value) {
        return "0x" + Integer.toHexString(value);
    }

    /** readEntry: one central directory file header, the source placed at its signature. */
    public static f_2 M(BufferedSource source) throws IOException {
        int signature = source.x();
        if (signature != CENTRAL_FILE_HEADER_SIGNATURE) {
            throw new IOException("bad zip: expected " + r(CENTRAL_FILE_HEADER_SIGNATURE) + " but was " + r(signature));
        }
        // version made by (2) and version needed to extract (2)
        source.k(4L);
        int bitFlag = source.e() & 0xffff;
        if ((bitFlag & BIT_FLAG_ENCRYPTED) != 0) {
            throw new IOException("unsupported zip: general purpose bit flag=" + r(bitFlag));
        }
        int compressionMethod = source.e() & 0xffff;
        // last modified time (2) and date (2)
        source.k(4L);
        long crc = source.x() & 0xffffffffL;
        long compressedSize = source.x() & 0xffffffffL;
        long size = source.x() & 0xffffffffL;
        int nameSize = source.e() & 0xffff;
        int extraSize = source.e() & 0xffff;
        int commentByteCount = source.e() & 0xffff;
        // disk number start (2), internal attributes (2), external attributes (4)
        source.k(8L);
        long offset = source.x() & 0xffffffffL;
        String name = source.o(nameSize);
        if (name.indexOf('\u0000') != -1) {
            throw new IOException("bad zip: filename contains 0x00");
        }

        // A field at its 32-bit maximum is carried in the zip64 extra field instead.
        long requiredZip64ExtraSize = 0L;
        if (size == MAX_ZIP_ENTRY_AND_ARCHIVE_SIZE) requiredZip64ExtraSize += 8;
        if (compressedSize == MAX_ZIP_ENTRY_AND_ARCHIVE_SIZE) requiredZip64ExtraSize += 8;
        if (offset == MAX_ZIP_ENTRY_AND_ARCHIVE_SIZE) requiredZip64ExtraSize += 8;

        boolean hasZip64Extra = false;
        long remaining = extraSize;
        while (remaining != 0L) {
            if (remaining < 4) {
                throw new IOException("bad zip: truncated header in extra field");
            }
            int headerId = source.e() & 0xffff;
            long dataSize = source.e() & 0xffff;
            remaining -= 4;
            if (remaining < dataSize) {
                throw new IOException("bad zip: truncated value in extra field");
            }
            long read = 0L;
            if (headerId == HEADER_ID_ZIP64_EXTENDED_INFO) {
                if (hasZip64Extra) {
                    throw new IOException("bad zip: zip64 extra repeated");
                }
                hasZip64Extra = true;
                if (dataSize < requiredZip64ExtraSize) {
                    throw new IOException("bad zip: zip64 extra too short");
                }
                if (size == MAX_ZIP_ENTRY_AND_ARCHIVE_SIZE) {
                    size = source.h();
                    read += 8;
                }
                if (compressedSize == MAX_ZIP_ENTRY_AND_ARCHIVE_SIZE) {
                    compressedSize = source.h();
                    read += 8;
                }
                if (offset == MAX_ZIP_ENTRY_AND_ARCHIVE_SIZE) {
                    offset = source.h();
                    read += 8;
                }
            }
            source.k(dataSize - read);
            remaining -= dataSize;
        }
        if (requiredZip64ExtraSize > 0L && !hasZip64Extra) {
            throw new IOException("bad zip: zip64 extra required but absent");
        }

        String comment = source.o(commentByteCount);
        t_2 canonicalPath = pf.e_2.f.resolve(name);
        boolean isDirectory = name.endsWith("/");
        return new f_2(canonicalPath, isDirectory, comment, crc, offset, compressedSize, size, compressionMethod);
    }

    /**
     * buildIndex: the entries by path, with the root and every directory their paths imply, each
     * directory listing its children. Where a path stands twice the later entry (in path order)
     * wins.
     */
    public static Map<t_2, f_2> c(List<f_2> entries) {
        t_2 root = pf.e_2.f;
        Map<t_2, f_2> result = new LinkedHashMap<>();
        result.put(root, new f_2(root));
        List<f_2> sorted = new ArrayList<>(entries);
        sorted.sort((first, second) -> first.a.compareTo(second.a));
        for (f_2 entry : sorted) {
            f_2 replaced = result.put(entry.a, entry);
            if (replaced != null) {
                continue;
            }
            f_2 child = entry;
            while (true) {
                t_2 parentPath = child.a.parent();
                if (parentPath == null) {
                    break;
                }
                f_2 parentEntry = result.get(parentPath);
                if (parentEntry != null) {
                    parentEntry.j.add(child.a);
                    break;
                }
                parentEntry = new f_2(parentPath);
                result.put(parentPath, parentEntry);
                parentEntry.j.add(child.a);
                child = parentEntry;
            }
        }
        return result;
    }
}
