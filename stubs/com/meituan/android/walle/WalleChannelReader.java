// Stand-in for Walle (com.meituan.android.walle, not served): reads the channel packed into the
// APK's signing block (id 0x71777777, JSON {"channel": ...}). null when the APK carries none or
// cannot be read.
package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONObject;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class WalleChannelReader {

    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final long APK_SIG_BLOCK_MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    private static final long APK_SIG_BLOCK_MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"

    public static String getChannel(Context context) {
        try {
            String apk = context.getApplicationInfo().sourceDir;
            if (apk == null || !new File(apk).isFile()) {
                return null;
            }
            String json = readBlock(apk);
            return json == null ? null : new JSONObject(json).optString("channel", null);
        } catch (Exception e) {
            return null;
        }
    }

    private static String readBlock(String path) throws Exception {
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            // End of central directory: the last record starting with 0x06054b50.
            long length = file.length();
            long eocd = -1;
            for (long pos = length - 22; pos >= Math.max(0, length - 22 - 0xffff); pos--) {
                file.seek(pos);
                // Unlike Walle, which also needs the record's comment-length field to reach
                // exactly to the end of the file, this stub takes the first signature it meets
                // scanning back from the end.
                if (Integer.reverseBytes(file.readInt()) == 0x06054b50) {
                    eocd = pos;
                    break;
                }
            }
            if (eocd < 0) {
                return null;
            }
            file.seek(eocd + 16);
            long centralDir = Integer.reverseBytes(file.readInt()) & 0xffffffffL;
            if (centralDir < 32) {
                return null;
            }
            // Footer of the signing block: size (8 bytes) then the 16-byte magic.
            ByteBuffer footer = read(file, centralDir - 24, 24);
            long blockSize = footer.getLong();
            if (footer.getLong() != APK_SIG_BLOCK_MAGIC_LO || footer.getLong() != APK_SIG_BLOCK_MAGIC_HI) {
                return null;
            }
            // Walle also rejects a block whose size field at its start differs from the one in the
            // footer. This stub never reads that leading size and skips straight past it.
            long start = centralDir - blockSize - 8;
            ByteBuffer pairs = read(file, start + 8, (int) (blockSize - 24));
            while (pairs.remaining() >= 12) {
                long pairLength = pairs.getLong();
                int id = pairs.getInt();
                int valueLength = (int) (pairLength - 4);
                if (valueLength < 0 || valueLength > pairs.remaining()) {
                    return null;
                }
                if (id == CHANNEL_BLOCK_ID) {
                    byte[] value = new byte[valueLength];
                    pairs.get(value);
                    return new String(value, StandardCharsets.UTF_8);
                }
                pairs.position(pairs.position() + valueLength);
            }
            return null;
        }
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int size) throws Exception {
        byte[] bytes = new byte[size];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
