/* Stand-in for the Bmob cloud SDK's SaveListener (see cn.bmob.v3.BmobObject). */
package cn.bmob.v3.listener;

public abstract class SaveListener {
    public abstract void onSuccess();

    public abstract void onFailure(int code, String msg);
}
