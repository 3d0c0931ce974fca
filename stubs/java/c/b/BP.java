/*
 * Stand-in for Bmob Pay (c.b.BP), a billing service that is not rebuilt here. pay() hands the listener
 * an order id, then answers unpaid through fail() with a code other than -3. Only a test's own call to
 * answerNextPayForTest may make the next payment answer otherwise.
 */
package c.b;

import android.content.Context;

import java.util.UUID;

public class BP {
    public enum Answer { UNPAID, SUCCEED, UNKNOWN, NO_PLUGIN }

    /** Bmob Pay's code for a payment the user did not complete. */
    static final int CODE_UNPAID = 6001;
    /** Bmob Pay's code for a missing WeChat pay plugin. */
    static final int CODE_NO_PLUGIN = -3;

    private static Answer nextAnswer = Answer.UNPAID;

    public static void init(Context context, String applicationId) {
    }

    /** For tests only: how the next pay() answers; later ones answer unpaid again. */
    public static void answerNextPayForTest(Answer answer) {
        nextAnswer = answer;
    }

    public static void pay(Context context, String goodsName, String describe, double price,
                           boolean alipay, PListener listener) {
        Answer answer = nextAnswer;
        nextAnswer = Answer.UNPAID;
        listener.orderId(UUID.randomUUID().toString().replace("-", ""));
        switch (answer) {
            case SUCCEED:
                listener.succeed();
                break;
            case UNKNOWN:
                listener.unknow();
                break;
            case NO_PLUGIN:
                listener.fail(CODE_NO_PLUGIN, "未安装支付插件");
                break;
            default:
                listener.fail(CODE_UNPAID, "订单未支付");
        }
    }
}
