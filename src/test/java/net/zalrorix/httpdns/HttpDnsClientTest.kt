/*
 * Resolves localhost through HttpDnsClient and checks that every returned address is loopback and
 * marked ResolverType.LOCAL, then that an empty host gives an empty list.
 */
package net.zalrorix.httpdns

import net.zalrorix.ResolverType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetAddress

/** HTTP DNS through the Aegon resolver (its stand-in asks this machine's resolver). */
@RunWith(RobolectricTestRunner::class)
class HttpDnsClientTest {

    @Test
    fun aHostResolvesToItsAddressesAndAnEmptyHostIsNotLookedUp() {
        val client = HttpDnsClient()
        val ips = client.resolve("localhost")
        assertTrue(ips.isNotEmpty())
        ips.forEach {
            // The IP is passed as the assertion message, so a failure names the address.
            assertTrue(it.ip, InetAddress.getByName(it.ip).isLoopbackAddress)
            assertEquals(ResolverType.LOCAL, it.resolver)
        }
        assertTrue(client.resolve("").isEmpty())
    }
}
