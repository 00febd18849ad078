package com.sg.brironor.pay;

/**
 * 游戏接入渠道的类型，UnityAdapter 实现；游戏经 Unity 的方法调用，不经此接口。
 */
public interface UnityInterface {
}
