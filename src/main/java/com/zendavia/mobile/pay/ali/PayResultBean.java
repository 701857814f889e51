package com.zendavia.mobile.pay.ali;

/**
 * The "result" JSON of a successful Alipay app payment; the app sends out_trade_no to the server
 * to confirm the order.
 */
public class PayResultBean {
    private AlipayTradeAppPayResponseBean alipay_trade_app_pay_response;

    public AlipayTradeAppPayResponseBean getAlipay_trade_app_pay_response() {
        return alipay_trade_app_pay_response;
    }

    public static class AlipayTradeAppPayResponseBean {
        private String out_trade_no;

        public String getOut_trade_no() {
            return out_trade_no;
        }
    }
}
