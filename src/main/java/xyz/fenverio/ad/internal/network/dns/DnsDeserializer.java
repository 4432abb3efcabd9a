/*
 * Turns an HTTP response into DnsAddresses. A text/html body is decoded, split on ';', and each
 * piece is resolved with InetAddress.getByName. Any other content type, or a missing one, yields
 * an empty DnsAddresses without reading the body.
 */
package xyz.fenverio.ad.internal.network.dns;

import app.dns.cache.DnsAddresses;

import com.android.kwai.foundation.network.core.deserializers.IDeserializer;

import java.net.InetAddress;
import java.nio.charset.Charset;

import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.MediaType;

public class DnsDeserializer
    implements IDeserializer<DnsAddresses>
{
    @Override
    public DnsAddresses deserialize(Response response, Class type) throws Exception {
        
        ResponseBody body = response.body();
        MediaType  contentType =  body.contentType();
        DnsAddresses dnsAddresses = new DnsAddresses();
        
        if (contentType != null && contentType.type().equals("text") 
            && contentType.subtype().equals("html")) {
            
            // Uses the charset named in the content type, or UTF-8 when none is given.
            Charset charset =  contentType.charset( Charset.forName("utf-8") );
            byte[] bytes = body.bytes(); 
            String text = new String(bytes, charset);
            if (text.length() == 0 ) return dnsAddresses;
            
            // the body lists the resolved hosts separated by ';'
            String[] hosts =  text.split(";");
            int length = hosts.length;
            
            for (int index = 0; index < length; index ++ ) {
                String  host = hosts[index];
                
                    dnsAddresses.addresses.add(InetAddress.getByName(host));
            }
        }
        return dnsAddresses;
    }
}
