/*
 * Holds a mutable list of InetAddress values that starts empty, and the getter returns that same
 * list.
 */
package app.dns.cache;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public class DnsAddresses {
  public List<InetAddress> addresses = new ArrayList<>();

  public List<InetAddress> getAddresses() {
    return addresses;
  }
}
