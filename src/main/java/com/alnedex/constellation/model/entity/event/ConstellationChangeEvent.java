package com.alnedex.constellation.model.entity.event;

/**
 * 星座发生变化的事件
 *
 */
public class ConstellationChangeEvent {
}
