package com.zendavia.mobile.bean;

/**
 * EventBus event posted when WeChat Pay returns to the app; the wallet screen then asks the server
 * whether the order is paid.
 */
public class WeChatPayCheckEvent {
}
