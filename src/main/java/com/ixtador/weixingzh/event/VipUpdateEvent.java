package com.ixtador.weixingzh.event;

/**
 * vip更新事件
 */
public class VipUpdateEvent {
}
