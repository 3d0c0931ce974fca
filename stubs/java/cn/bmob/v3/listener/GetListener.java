/* Stand-in for the Bmob cloud SDK's GetListener (see cn.bmob.v3.BmobObject). */
package cn.bmob.v3.listener;

public abstract class GetListener<T> {
    public abstract void onSuccess(T object);

    public abstract void onFailure(int code, String msg);
}
