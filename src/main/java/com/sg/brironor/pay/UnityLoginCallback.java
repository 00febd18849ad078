package com.sg.brironor.pay;

/**
 * SDK登录结果（UnityAdapter.login 的参数类型；本渠道没有登录）。
 */
public interface UnityLoginCallback {
}
