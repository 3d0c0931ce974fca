/*
 * Stand-in for the Bmob cloud SDK's BmobObject: a small working replacement of the cloud object store,
 * kept in this process. save() gives the object a new objectId and keeps a copy of it; update() replaces
 * the kept copy of that objectId and fails for an unknown one. Listeners are answered at once.
 */
package cn.bmob.v3;

import android.content.Context;

import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import com.alibaba.fastjson.JSON;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class BmobObject {
    /** Bmob's code for "object not found". */
    static final int CODE_NOT_FOUND = 101;
    /** The cloud's copies, by objectId. */
    static final Map<String, BmobObject> STORE = new ConcurrentHashMap<>();

    private String objectId;

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void save(Context context, SaveListener listener) {
        objectId = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
        STORE.put(objectId, copy(this));
        listener.onSuccess();
    }

    public void update(Context context, UpdateListener listener) {
        if (objectId == null || !STORE.containsKey(objectId)) {
            listener.onFailure(CODE_NOT_FOUND, "object not found for " + objectId);
            return;
        }
        STORE.put(objectId, copy(this));
        listener.onSuccess();
    }

    @SuppressWarnings("unchecked")
    static <T> T copy(T object) {
        return (T) JSON.parseObject(JSON.toJSONString(object), object.getClass());
    }
}
