package com.ixtador.weixingzh.event;

/**
 * Accesstoken有误的event
 */
public class AccountTokenErrorEvent  {
}
