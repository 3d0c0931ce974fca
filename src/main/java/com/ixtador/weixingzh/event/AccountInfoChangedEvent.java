package com.ixtador.weixingzh.event;

/**
 * 账号信息更新类
 */
public class AccountInfoChangedEvent {
}
