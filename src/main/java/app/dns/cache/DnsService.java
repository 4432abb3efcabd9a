/*
 * Declares a GET remote call, on an interface extending IRpcService, that sends a domain as query
 * parameter dn to path d.
 */
package app.dns.cache;

import com.android.kwai.foundation.network.IRpcService;
import com.android.kwai.foundation.network.ThreadType;
import com.android.kwai.foundation.network.core.ICancelFeature;
import com.android.kwai.foundation.network.core.annotation.CallThreadType;
import com.android.kwai.foundation.network.core.annotation.Deserializer;
import com.android.kwai.foundation.network.core.annotation.LogicRecognize;
import com.android.kwai.foundation.network.core.annotation.Path;
import com.android.kwai.foundation.network.core.annotation.QueryParameter;
import com.android.kwai.foundation.network.core.annotation.method.Get;

import xyz.fenverio.ad.internal.network.dns.DNSLogicRec;
import xyz.fenverio.ad.internal.network.dns.DnsDeserializer;

public interface DnsService extends IRpcService {

  /**
   * The annotations name DnsDeserializer as the deserializer, DNSLogicRec for logic recognition
   * and a worker thread for the callback. The caller gets back an ICancelFeature for the request.
   */
  @Get
  @Deserializer(DnsDeserializer.class)
  @Path("d")
  @LogicRecognize(DNSLogicRec.class)
  ICancelFeature queryDns(
      @QueryParameter("dn") String domain,
      @CallThreadType(ThreadType.WorkThread) Callback callback);
}
