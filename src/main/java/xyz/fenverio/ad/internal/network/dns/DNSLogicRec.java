/*
 * Accepts a DNS response only when addresses were parsed and the HTTP code is 2xx. With non-null
 * addresses, 204 gives true, while 199 or 304 give false.
 */
package xyz.fenverio.ad.internal.network.dns;

import app.dns.cache.DnsAddresses;

import android.net.Uri;

import com.android.kwai.foundation.network.core.logicrecognize.ILogicRecognize;

public class DNSLogicRec
    implements ILogicRecognize<DnsAddresses>
{
	@Override
	public boolean recognize(Uri uri, DnsAddresses addresses, int code) {
		boolean bool = false;
		if (addresses == null) {
			return false;
		}
		if (code < 200) return false;
		if (code < 300) bool = true;
		return bool;
	}
}
