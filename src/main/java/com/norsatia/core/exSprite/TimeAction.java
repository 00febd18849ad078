package com.norsatia.core.exSprite;

import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

/**
 * 按时长推进的动作的基类：begin() 记下起点，update(percent) 按插值后的进度 0 到 1 更新，
 * end() 收尾；插值可为 null（线性）。
 */
public abstract class TimeAction extends TemporalAction {
}
