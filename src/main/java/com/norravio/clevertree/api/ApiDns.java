/*
 * Resolves a hostname for OkHttp through the platform resolver and reorders the addresses so IPv4
 * comes before IPv6.
 */
package com.norravio.clevertree.api;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

public class ApiDns implements Dns {

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        // A null hostname fails with the declared exception type before the resolver is called.
        if (hostname == null) throw new UnknownHostException("hostname == null");
        try {
            List<InetAddress> result = new ArrayList<>();
            InetAddress[] addresses = InetAddress.getAllByName(hostname);

            // IPv4 addresses go first
            for (InetAddress address : addresses) {

                if (address instanceof Inet4Address) {
                    // Inserting at index 0 reverses the IPv4 addresses among themselves: resolver
                    // output [v4a, v6, v4b] becomes [v4b, v4a, v6].
                    result.add(0, address);
                } else {
                    result.add(address);
                }
            }
            return result;
        } catch (NullPointerException e) {
            // A NullPointerException from the resolver is rethrown as UnknownHostException, the
            // only checked exception Dns.lookup declares, with the original kept as the cause.
            UnknownHostException unknownHostException = new UnknownHostException("Broken system behaviour");
            unknownHostException.initCause(e);
            throw unknownHostException;
        }
    }
}
