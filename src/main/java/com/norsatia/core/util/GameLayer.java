/*
 * Ordinals index GameStage's layer groups; adding a constant adds a layer.
 */
package com.norsatia.core.util;

/**
 * 舞台的层，按声明顺序从下往上绘制。
 */
public enum GameLayer {
	bottom, sprite, ui, top, max
}
