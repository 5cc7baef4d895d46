/*
 * Converts an IPv4 address packed into an int, least significant byte first, into an InetAddress
 * or a dotted string.
 */
package pl.fenrovel.fenrovel.utils;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class IpConverter {
    private int ip;

    public IpConverter(int ip) {
        this.ip = ip;
    }

    public String toDottedQuad() {
        return toInetAddress().getHostAddress();
    }

    public InetAddress toInetAddress() {
        byte[] addressBytes = {getByte(0), getByte(1), getByte(2), getByte(3)};
        try {
            return InetAddress.getByAddress(addressBytes);
        } catch (UnknownHostException e) {
            // A four-byte array is always a valid length, so this only rethrows the checked
            // exception as unchecked.
            throw new RuntimeException(e);
        }
    }

    private byte getByte(int number) {
        // Byte 0 is the low byte, so 0x0100A8C0 becomes 192.168.0.1.
        return (byte) (ip >> number * 8 & 0xff);
    }
}
