/*
 * Performs one SNTP query over UDP port 123 and checks the reply against fixed limits. It then
 * caches the corrected server time, together with the elapsed-realtime reading taken when the
 * reply arrived, in the static NtpCache. now() extrapolates from those two cached values using
 * elapsed realtime, so changing the device's wall clock afterwards does not affect it. requestTime
 * must succeed once before now() is called, and once the cache is initialized, later requestTime
 * calls return without sending anything.
 */
package app.truetime;

import android.os.SystemClock;

import com.google.android.gms.internal.measurement.u5_2;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import app.widget2.WidgetUtils;

public final class TrueTimeClient {

    public static final TrueTimeClient INSTANCE;
    public static final WidgetUtils lock;
    /**
     * This cache is static and shared by every instance, so the first successful request made
     * through any of them initializes it for all.
     */
    public static final NtpCache cache;
    public static final float maxRootDelay;
    public static final float maxRootDispersion;
    public static final int maxDelayMillis;
    public static final int timeoutMillis;
    /**
     * This is the host queried by requestTime. The static block sets a default, and useGoogleHost
     * replaces it.
     */
    public String ntpHost;

    public static boolean isInitialized() {
        if (cache.initialized.get()) {
            return true;
        }
        return false;
    }

    /**
     * Worked example: with 1,000,000 ms cached as the server time and 5,000 ms as the uptime at
     * the reply, an elapsed realtime of 8,000 ms returns the date for 1,003,000 ms.
     */
    public static Date now() {

        if (!isInitialized()) {
            throw new IllegalStateException(
                    "You need to call init() on TrueTime at least once."
            );
        }

        long cachedSntpTime = cache.initialized.get(

        ) ? cache.ntpTimeMillis.get(

        ) : 0L;

        // A cached value of 0 is treated as missing.
        if (cachedSntpTime == 0) {
            throw new RuntimeException(
                    "expected SNTP time from last boot to be cached. couldn't find it."
            );
        }

        long cachedDeviceUptime = cache.initialized.get(

        ) ? cache.deviceTimeMillis.get(

        ) : 0L;


        if (cachedDeviceUptime == 0) {
            throw new RuntimeException(
                    "expected device time from last boot to be cached. couldn't find it."
            );
        }

        long now = cachedSntpTime + (SystemClock.elapsedRealtime() - cachedDeviceUptime);
        return new Date(
                now
        );


    }


    public static synchronized void resetCache() {
        if (!cache.initialized.get()) return;
    }

    /**
     * Sends a 48-byte client request and waits up to timeoutMillis for the reply. The reply is
     * rejected with u5_2 if any check fails. The cache is written only after every check passes;
     * network errors and timeouts propagate as exceptions.
     */
    public final void requestTime() throws IOException {

        String ntpHost = this.ntpHost;

        if (isInitialized()) {
            return;
        }

        NtpCache cache = TrueTimeClient.cache;

        float maxRootDelay = TrueTimeClient.maxRootDelay;
        float maxRootDispersion = TrueTimeClient.maxRootDispersion;
        int maxDelayMillis = TrueTimeClient.maxDelayMillis;
        int timeoutMillis = TrueTimeClient.timeoutMillis;

        // Locking on the shared cache lets only one request at a time write to the buffer and the
        // cache.
        synchronized (cache) {
            DatagramSocket socket = null;
            try {
                byte[] buffer = new byte[48];
                InetAddress address = InetAddress.getByName(ntpHost);
                DatagramPacket request = new DatagramPacket(
                        buffer,
                        buffer.length,
                        address,
                        123
                );
                // LI = 0, version 3, mode 3 (client)
                buffer[0] = 27;
                long requestTime = System.currentTimeMillis();
                // Elapsed realtime is monotonic, so the interval measured with it is not affected
                // by wall-clock changes during the request.
                long requestTicks = SystemClock.elapsedRealtime();
                NtpCache.writeTimestamp(
                        requestTime,
                        buffer
                );
                socket = new DatagramSocket();
                socket.setSoTimeout(timeoutMillis);
                socket.send(request);
                // Slots 0 to 3 hold the originate, server receive, server transmit and local
                // response times in milliseconds. Slots 4 to 6 hold the raw root delay, raw root
                // dispersion and stratum, and slot 7 holds the reply's elapsed-realtime.
                long[] timeInformation = new long[8];
                // The reply is received into the same buffer, overwriting the request bytes.
                DatagramPacket response = new DatagramPacket(
                        buffer,
                        buffer.length
                );
                socket.receive(response);
                long responseTicks = SystemClock.elapsedRealtime();
                timeInformation[7] = responseTicks;
                // The local receive time is derived from the send time plus the elapsed ticks
                // rather than read from the wall clock again.
                long responseTime = requestTime + (responseTicks - requestTicks);
                long originateTime = NtpCache.readTimestamp(
                        24,
                        buffer
                );
                long requestReceiptTime = NtpCache.readTimestamp(
                        32,
                        buffer
                );
                long responseTransmitTime = NtpCache.readTimestamp(
                        40,
                        buffer
                );
                timeInformation[0] = originateTime;
                timeInformation[1] = requestReceiptTime;
                timeInformation[2] = responseTransmitTime;
                timeInformation[3] = responseTime;
                long rootDelay = NtpCache.readUnsignedInt(
                        4,
                        buffer
                );
                timeInformation[4] = rootDelay;
                // Root delay uses the NTP 16.16 fixed-point seconds format, so dividing by 65.536
                // gives milliseconds. For example, a raw value of 6,553,600 gives 100 ms, which
                // passes because the test is strictly greater than.
                double rootDelayMillis = rootDelay / 65.536D;
                if (rootDelayMillis > maxRootDelay) {

                    throw new u5_2(
                            "Invalid response from NTP server. %s violation. %f [actual] > %f [expected]",
                            "root_delay",
                            (float) rootDelayMillis,
                            maxRootDelay
                    );
                }
                long rootDispersion = NtpCache.readUnsignedInt(
                        8,
                        buffer
                );
                timeInformation[5] = rootDispersion;
                double rootDispersionMillis = rootDispersion / 65.536D;
                if (rootDispersionMillis > maxRootDispersion) {

                    throw new u5_2(
                            "Invalid response from NTP server. %s violation. %f [actual] > %f [expected]",
                            "root_dispersion",
                            (float) rootDispersionMillis,
                            maxRootDispersion
                    );
                }
                // The low three bits of the first byte are the NTP mode; only server (4) and
                // broadcast (5) replies are accepted.
                byte mode = (byte) (buffer[0] & 7);
                if (mode != 4 && mode != 5) {
                    throw new u5_2(
                            "untrusted mode value for TrueTime: " + mode
                    );
                }
                // Stratum 0 and values of 16 or more do not denote a synchronized source in NTP,
                // so only 1 to 15 are accepted.
                int stratum = buffer[1] & 255;
                timeInformation[6] = stratum;
                if (stratum < 1 || stratum > 15) {
                    throw new u5_2(
                            "untrusted stratum value for TrueTime: " + stratum
                    );
                }
                // The top two bits are the leap indicator, and the value 3 means the server clock
                // is not synchronized.
                byte leapIndicator = (byte) ((buffer[0] >> 6) & 3);
                if (leapIndicator == 3) {
                    throw new u5_2(
                            "unsynchronized server responded for TrueTime"
                    );
                }
                // This is the round-trip time minus the server's processing time. For example,
                // times of 0, 50, 60 and 200 ms give 200 − 10 = 190 ms, which passes the 750 ms
                // limit.
                double responseDelay = Math.abs(responseTime - originateTime - (responseTransmitTime - requestReceiptTime));
                if (responseDelay >= (double) maxDelayMillis) {
                    throw new u5_2(
                            "%s too large for comfort %f [actual] >= %f [expected]",
                            "server_response_delay",
                            (float) responseDelay,
                            maxDelayMillis
                    );
                }
                long systemTime = System.currentTimeMillis();
                // The originate timestamp read back from offset 24 must lie within 10 seconds of
                // the current wall clock.
                long requestAge = Math.abs(originateTime - systemTime);
                if (requestAge >= 10000) {
                    throw new u5_2(
                            "Request was sent more than 10 seconds back " + requestAge
                    );
                }


                cache.initialized.set(true);
                // cacheResponse stores the local reply time plus the clock offset ((T2 − T1) + (T3
                // − T4)) / 2. For example, T1=1000, T2=1600, T3=1610 and T4=1200 give an offset of
                // 505 and a stored value of 1705.
                cache.cacheResponse(timeInformation);
            } catch (Exception e) {

                throw e;


            } finally {
                // The socket is closed on every path, including failed checks and timeouts.
                if (socket != null) {
                    socket.close();
                }
            }
        }
        resetCache();


    }

    /**
     * Only affects requests made later, and only while the cache is still uninitialized.
     */
    public final synchronized void useGoogleHost() {
        ntpHost = "time.google.com";
    }

    static  {
        // Sets the default host and the limits: 100 ms for root delay and dispersion, 750 ms for
        // the response delay, and a 30 second socket timeout.
        TrueTimeClient truetime = new TrueTimeClient();
        truetime.ntpHost = "1.us.pool.ntp.org";

        INSTANCE = truetime;
        lock = new WidgetUtils();
        NtpCache ntpCache = new NtpCache();
        ntpCache.deviceTimeMillis = new AtomicLong();
        ntpCache.ntpTimeMillis = new AtomicLong();
        ntpCache.initialized = new AtomicBoolean(false);
        cache = ntpCache;
        maxRootDelay = (float)100;
        maxRootDispersion = (float)100;
        maxDelayMillis = 750 ;
        timeoutMillis = 30 * 1000;


    }

}
