// Stand-in for the Yoda web bridge SDK's pre-cache funnel stages
// (com.kwai.yoda.logger.PreCacheStateFunnelType), which cannot be had here. Each stage reports its
// position in the funnel as reportValue. Only the stages the app names.
package com.kwai.yoda.logger;

public enum PreCacheStateFunnelType {
    INIT_PRECACHE_DB(1),
    GET_PRECACHE_NOT_NULL_CONF(2),
    DELETA_TIME_EXPIRE_PRECACHE_ITEM(3),
    DELETA_OLD_VERSION_PRECACHE_ITEM(4),
    LOAD_DB_PRECACHE_ITEM_TO_MEN(5),
    H5_REQUEST_IN_PROXY(6),
    H5_REQUEST_PROXY_DELEGAGE_FOR_URL(7),
    H5_REQUEST_PROXY_PRECACHE_MATCH_IN_MEM(8),
    H5_REQUEST_PROXY_PRECACHE_MATCH_IN_DB(9),
    H5_REQUEST_PROXY_PRECACHE_NOT_NULL(10),
    H5_REQUEST_PROXY_PRECACHE_RESPONSE_3XX(11),
    H5_REQUEST_PROXY_PRECACHE_RESPONSE_HEADER_ADD(12),
    H5_REQUEST_PROXY_PRECACHE_RESPONSE_HEADER_WITH_UPDATE(13),
    H5_REQUEST_PROXY_PRECACHE_RESPONSE_UPDATE_WITH_DB(14),
    H5_REQUEST_PROXY_PRECACHE_RESPONSE_DIFF(15),
    H5_REQUEST_PROXY_PRECACHE_RESPONSE_DIFF_TO_NOTIFY_H5(16);

    public final int reportValue;

    PreCacheStateFunnelType(int reportValue) {
        this.reportValue = reportValue;
    }
}
