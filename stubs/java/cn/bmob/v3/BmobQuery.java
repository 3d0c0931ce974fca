/*
 * Stand-in for the Bmob cloud SDK's BmobQuery: getObject hands back a copy of the object that the
 * in-process store (see BmobObject) keeps under that objectId, or onFailure when there is none.
 */
package cn.bmob.v3;

import android.content.Context;

import cn.bmob.v3.listener.GetListener;

public class BmobQuery<T> {

    @SuppressWarnings("unchecked")
    public void getObject(Context context, String objectId, GetListener<T> listener) {
        BmobObject kept = objectId == null ? null : BmobObject.STORE.get(objectId);
        if (kept == null) {
            listener.onFailure(BmobObject.CODE_NOT_FOUND, "object not found for " + objectId);
        } else {
            listener.onSuccess((T) BmobObject.copy(kept));
        }
    }
}
