/*
 * Checks that IpConverter reads the int low byte first: 0x0D0C0B0A gives 10.11.12.13.
 */
package pl.fenrovel.fenrovel.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class IpConverterTest {

    @Test
    public void readsTheAddressLowByteFirst() {
        assertEquals("10.11.12.13", new IpConverter(0x0D0C0B0A).toDottedQuad());
    }
}
