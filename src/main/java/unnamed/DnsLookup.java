package unnamed;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

public final class DnsLookup {

    // Reads the system resolver when this class is initialised.
    static {
        Dns dns = Dns.SYSTEM;
    }

    /**
     * Uses {@link InetAddress#getAllByName} to ask the underlying operating system to
     * lookup IP addresses.
     */
    public static List lookup(String hostname) throws UnknownHostException {
        // Null is rejected up front because getAllByName(null) would resolve to the loopback
        // address.
        if (hostname == null) {
            throw new UnknownHostException("hostname == null");
        }
        try {
            return Arrays.asList(InetAddress.getAllByName(hostname));
        } catch (NullPointerException e) {
            UnknownHostException unknownHostException =
                    new UnknownHostException("Broken system behaviour for dns lookup of " + hostname);
            unknownHostException.initCause(e);
            throw unknownHostException;
        }
    }

}
