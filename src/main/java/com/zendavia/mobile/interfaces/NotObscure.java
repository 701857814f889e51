package com.zendavia.mobile.interfaces;

/** 标记接口 */
public interface NotObscure {
}
