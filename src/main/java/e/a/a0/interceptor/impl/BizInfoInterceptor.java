/*
 * Merges the app's configured business settings into a launch model. The interceptor scans the
 * configured list for the first entry whose id equals the model's non-empty bizId. It then hands
 * that entry's launch options, together with the model, to YodaUtils.applyBarConfig and returns
 * the same model. With no config, no list or no match, the model comes back untouched, and null
 * input returns null.
 */
package e.a.a0.interceptor.impl;

import app.platform.hybrid.config.AppConfigParams.BizInfo;
import app.core.hybrid.entity.LaunchModel;
import e.a.a0.interceptor.Interceptor;
import app.hybrid.manager.HybridManagerImpl;
import app.web.util.YodaUtils;
import app.shared.common.base.text.StringUtils;

/**
 * @description bizInfo 拦截器，与配置合并
 */
public class BizInfoInterceptor implements Interceptor<LaunchModel> {

    @Override
    public LaunchModel intercept(LaunchModel data) {
        //设置 biz_info 信息，与配置合并，只取第一个匹配项
        if (HybridManagerImpl.getInstance().getAppConfigParams() != null
                && HybridManagerImpl.getInstance().getAppConfigParams().mBizInfoList != null) {
            for (BizInfo bizInfo : HybridManagerImpl.getInstance().getAppConfigParams().mBizInfoList) {
                if (data != null && !StringUtils.isEmpty(data.bizId) && bizInfo != null && data.bizId.equals(bizInfo.mBizId)) {
                    // A url already on the model is kept, so the configured url only fills an
                    // empty one.
                    if (StringUtils.isEmpty(data.url)) {
                        data.url = bizInfo.mUrl;
                    }
                    // Runs whether or not the url was replaced.
                    YodaUtils.applyBarConfig(bizInfo.mLaunchOptions, data);
                    // Stopping here stops later entries with the same id from overriding the first
                    // match.
                    break;
                }
            }
        }
        return data;
    }
}
