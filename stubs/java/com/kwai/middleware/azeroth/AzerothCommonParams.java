/* Stand-in for the Azeroth middleware (com.kwai.middleware.azeroth), which can not be had here: it holds the common request parameters the host app gives it. */
package com.kwai.middleware.azeroth;

/** The device and app values sent with each request, as the host app knows them. */
public interface AzerothCommonParams {
    String getDeviceId();

    String getLanguage();

    String getManufacturerAndModel();

    String getSysRelease();

    String getVersion();

    String getAppVersion();

    String getChannel();

    String getCountryIso();

    boolean isTestEnv();
}
