/* Stand-in for the Bmob cloud SDK's UpdateListener (see cn.bmob.v3.BmobObject). */
package cn.bmob.v3.listener;

public abstract class UpdateListener {
    public abstract void onSuccess();

    public abstract void onFailure(int code, String msg);
}
