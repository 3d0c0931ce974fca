/* Stand-in for Bmob Pay's listener (see c.b.BP). */
package c.b;

public interface PListener {
    void unknow();

    void succeed();

    void orderId(String orderId);

    void fail(int code, String reason);
}
