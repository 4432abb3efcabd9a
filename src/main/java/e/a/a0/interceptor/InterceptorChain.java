/*
 * Holds a public, mutable list of launch-model interceptors, kept in insertion order.
 */
package e.a.a0.interceptor;

import app.core.hybrid.entity.LaunchModel;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 拦截器链条，负责组织拦截器
 */
public class InterceptorChain {

    public List<Interceptor<LaunchModel>> interceptors = new ArrayList<Interceptor<LaunchModel>>();


}
