// Local stand-in for the time server (SNTP) that the app's true-time request asks
// (app.truetime.TrueTimeClient), which can't be had here: it answers on this machine's loopback,
// at port 123 as the client asks, with this machine's clock. LocalServers starts it under the same
// setting ("multitimer.servers=local"); the pom's hosts file (jdk.net.hosts.file) points the time
// server's names at the loopback.
package local;

import java.io.IOException;
import java.net.BindException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;

public final class TimeServer {

    private static DatagramSocket socket;

    private TimeServer() {
    }

    /** Starts answering (once); a time server already on the port (another run here) answers instead. */
    public static synchronized void start() throws IOException {
        if (socket != null) {
            return;
        }
        try {
            socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 123));
        } catch (BindException e) {
            return;
        }
        Thread thread = new Thread(TimeServer::answer, "SNTP stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Each request gets a server reply (version 3, mode 4, stratum 1, no root delay or dispersion)
     * that echoes the client's transmit time as its originate time and gives the times of receipt
     * and reply from this machine's clock.
     */
    static void answer() {
        byte[] packet = new byte[48];
        while (true) {
            try {
                DatagramPacket request = new DatagramPacket(packet, packet.length);
                socket.receive(request);
                long received = System.currentTimeMillis();
                System.arraycopy(packet, 40, packet, 24, 8);
                // Reference id and timestamp stay zero too; a real server fills in its reference
                // timestamp.
                Arrays.fill(packet, 0, 24, (byte) 0);
                packet[0] = 0x1c;
                packet[1] = 1;
                write(received, packet, 32);
                write(System.currentTimeMillis(), packet, 40);
                socket.send(new DatagramPacket(packet, packet.length, request.getSocketAddress()));
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Writes the time as an NTP timestamp: seconds since 1900, then the fraction in 2^-32 units. */
    static void write(long millis, byte[] packet, int at) {
        long seconds = millis / 1000 + 2208988800L;
        long fraction = (millis % 1000) * 0x100000000L / 1000;
        for (int i = 0; i < 4; i++) {
            packet[at + i] = (byte) (seconds >> (24 - 8 * i));
            packet[at + 4 + i] = (byte) (fraction >> (24 - 8 * i));
        }
    }
}
