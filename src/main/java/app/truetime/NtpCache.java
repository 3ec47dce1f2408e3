package app.truetime;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stateless helpers for the 48-byte SNTP packet, plus the cached result of one accepted exchange.
 */
public final class NtpCache{

    // Reads a big-endian unsigned 32-bit value.
    public static long readUnsignedInt(int i, byte[] bArr) {
        // The three upper bytes are widened to long before shifting, because an int shifted left
        // by 24 goes negative when the top byte is 128 or more.
        return ((bArr[i + 3] & 255) << 0) + ((long) (bArr[i] & 255) << 24) + ((long) (bArr[i + 1] & 255) << 16) + ((long) (bArr[i + 2] & 255) << 8);
    }

    // Converts an NTP timestamp (seconds since 1900 plus fraction) to Unix milliseconds.
    public static long readTimestamp(int i, byte[] bArr) {
        long readUnsignedInt = readUnsignedInt(i, bArr);
        // 2208988800 is the number of seconds from 1900 to 1970. The fraction is scaled by
        // 1000/2^32, so a fraction of 2^31 adds 500 ms.
        return (readUnsignedInt(i + 4, bArr) * 1000) / 4294967296L + ((readUnsignedInt - 2208988800L) * 1000);
    }

    // Writes Unix milliseconds as the NTP transmit timestamp; the last byte is randomized.
    public static void writeTimestamp(long j, byte[] bArr) {
        long j10 = j / 1000;
        long j11 = j10 + 2208988800L;
        bArr[40] = (byte) (j11 >> 24);
        bArr[41] = (byte) (j11 >> 16);
        bArr[42] = (byte) (j11 >> 8);
        bArr[43] = (byte) j11;
        // The sub-second part is scaled from milliseconds to 2^32 units. For example, 1500 ms
        // leaves 500, which becomes 2147483648, so byte 44 is 0x80.
        long j12 = ((j - (j10 * 1000)) * 4294967296L) / 1000;
        bArr[44] = (byte) (j12 >> 24);
        bArr[45] = (byte) (j12 >> 16);
        bArr[46] = (byte) (j12 >> 8);
        bArr[47] = (byte) (Math.random() * 255.0d);
    }

    public AtomicBoolean initialized;
    public AtomicLong ntpTimeMillis;
    public AtomicLong deviceTimeMillis;

    // Stores the offset-corrected server time and the elapsed-realtime of the response.
    public final void cacheResponse(long[] jArr) {
        AtomicLong atomicLong = this.ntpTimeMillis;
        long j = jArr[0];
        long j10 = jArr[1];
        long j11 = jArr[2];
        long j12 = jArr[3];
        // Server time at receipt is T4 plus the offset ((T2-T1)+(T3-T4))/2. For example, with
        // T1=1000, T2=1110, T3=1120 and T4=1030, the offset is 100 and the stored value is 1130.
        long j13 = (((j10 - j) + (j11 - j12)) / 2) + j12;
        atomicLong.set(j13);
        this.deviceTimeMillis.set(jArr[7]);
    }
}
