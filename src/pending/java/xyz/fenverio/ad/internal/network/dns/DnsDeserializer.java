package xyz.fenverio.ad.internal.network.dns;

import app.dns.cache.DnsAddresses;

import com.android.kwai.foundation.network.core.deserializers.IDeserializer;

import java.net.InetAddress;
import java.nio.charset.Charset;

import o0.c0_2;
import o0.d0_2;
import o0.v;

public class DnsDeserializer
    implements IDeserializer<DnsAddresses>
{
    @Override
    public DnsAddresses deserialize(c0_2 response, Class type) throws Exception {
        
        d0_2 body = response.g;
        v  contentType =  body.contentType();
        DnsAddresses dnsAddresses = new DnsAddresses();
        
        // Only a text/html body is parsed. Any other content type returns an empty DnsAddresses.
        if (contentType.b.equals("text") 
            && contentType.c.equals("html")) {
            
            Charset charset =  contentType.a( Charset.forName("utf-8") );
            byte[] bytes = body.bytes(); 
            String string1 = new String(bytes, charset);
            // An empty body returns no addresses.
            if (string1.length() == 0 ) return dnsAddresses;
            
            // the body lists the resolved hosts separated by ';'
            String[] arrays =  string1.split(";");
            int length = arrays.length;
            
            for (int index = 0; index < length; index ++ ) {
                String  host = arrays[index];
                
                    // InetAddress.getByName throws UnknownHostException for a name it cannot
                    // resolve. That aborts the whole parse, and no partial list is returned.
                    dnsAddresses.addresses.add(InetAddress.getByName(host));
            }
        }
        return dnsAddresses;
    }
}
