package e.a.a0.interceptor.impl;

import app.core.hybrid.entity.LaunchModel;
import app.core.hybrid.entity.LaunchOptions;
import e.a.a0.interceptor.Interceptor;
import e.a.a0.text.JsonUtils;
import e.a.a0.text.YodaLog;
import app.web.util.YodaUtils;
import app.shared.common.base.text.StringUtils;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * @description 收集url参数，项目id，页面栏等相关的配置参数
 */
public class UrlParamsConfigInterceptor implements Interceptor<LaunchModel> {

    @Override
    public LaunchModel intercept(LaunchModel data) {

        //收集url参数，获取 launchModel
        if (data != null && !StringUtils.isEmpty(data.url)) {
            String url = data.url;
            try {
                // The query is split first and each key and value is decoded afterwards, so an
                // encoded '&' or '=' inside a value stays part of that value.
                int index = url.indexOf('?');
                // With no '?', indexOf gives -1 and the whole url is treated as the query.
                String query = url.substring(index + 1);
                String[] paramArray = query.split("&");

                // parse url params
                Map<String, String> paramMap = new HashMap<>();
                for (String param : paramArray) {
                    // "a=b=c" keeps "b=c", pairs without a value are dropped, and a later
                    // duplicate key overwrites an earlier one.
                    String[] items = param.split("=", 2);
                    if (items.length >= 2) {
                        paramMap.put(URLDecoder.decode(items[0], "UTF-8"), URLDecoder.decode(items[1], "UTF-8"));
                    }
                }

                String launchOptionsString = paramMap.get("__launch_options__");
                if (!StringUtils.isEmpty(launchOptionsString)) {
                    LaunchOptions launchOptions = JsonUtils.fromJson(launchOptionsString, LaunchOptions.class);
                    YodaUtils.applyBarConfig(launchOptions, data);
                }
                String projectId = paramMap.get("project_id");
                if (!StringUtils.isEmpty(projectId)) {
                    data.projectId = projectId;
                }
            } catch (Exception e) {
                e.printStackTrace();
                YodaLog.logError("UrlParamsConfigInterceptor", StringUtils.safeString(e.getMessage()));
            }
        }
        return data;
    }
}
