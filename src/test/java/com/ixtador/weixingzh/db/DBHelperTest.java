/*
 * Exercises three database helpers directly, without screens. The download helper finds rows by
 * appId. The follower helper keys rows on openId and pages them within a group; the current
 * account is set before getInstance. The account helper writes to the Bmob cloud and changes its
 * local row only when that write succeeds, showing the cloud's error as a toast when it fails.
 */
package com.ixtador.weixingzh.db;

import com.ixtador.weixingzh.AppTestCase;
import com.ixtador.weixingzh.base.MyApplication;
import com.ixtador.weixingzh.model.AccountModel;
import com.ixtador.weixingzh.model.DownloadInfo;
import com.ixtador.weixingzh.model.UserInfoModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class DBHelperTest extends AppTestCase {

    @Test
    public void downloadHelperFindsStoredAppIdsOnly() {
        DownloadInfo info = new DownloadInfo();
        info.setAppId("wx3f5a9c2e7b1d4086");
        DownloadDBHelper helper = DownloadDBHelper.getInstance(app());
        assertTrue(helper.insert(info));
        assertEquals("wx3f5a9c2e7b1d4086", helper.query("wx3f5a9c2e7b1d4086").getAppId());
        // An appId that was never inserted gives null.
        assertNull(helper.query("wx0000000000000000"));
    }

    private static UserInfoModel user(String openId, String nickName, int groupId) {
        UserInfoModel user = new UserInfoModel();
        user.setOpenId(openId);
        user.setNickName(nickName);
        user.setGroupid(groupId);
        return user;
    }

    @Test
    public void followerHelperUpdatesByOpenIdAndPagesWithinAGroup() {
        AccountModel account = new AccountModel();
        account.setAppId("wxdbtest123456789");
        MyApplication.currentAccount = account;
        UserInfoDBHelper helper = UserInfoDBHelper.getInstance(app());
        helper.insertOrUpdate(user("o1", "first", 0));
        // Same openId o1, so this call updates the row: four calls leave three rows, with o1
        // renamed and moved to group 2.
        helper.insertOrUpdate(user("o1", "renamed", 2));
        helper.insertOrUpdate(user("o2", "second", 2));
        helper.insertOrUpdate(user("o3", "third", 0));

        // Group -1 returns followers from every group.
        assertEquals(3, helper.getUserList(-1).size());
        assertEquals("renamed", helper.query("o1").getNickName());
        // Group 2 holds o1 and o2; with both last arguments 1, the call returns the single row o2,
        // the second in the group.
        List<UserInfoModel> page = helper.getUserList(2, 1, 1);
        assertEquals(1, page.size());
        assertEquals("o2", page.get(0).getOpenId());
    }

    @Test
    public void accountHelperWritesLocallyOnlyWhatTheCloudTook() {
        AccountDBHelper helper = AccountDBHelper.getInstance(app());
        // finding no stored account leaves the helper in hand usable
        assertNull(helper.getLastAccount());
        AccountModel account = new AccountModel();
        account.setAppId("wxcloud1234567890");
        account.setRemarkName("first");
        // A new appId creates the cloud object, and the local row gets its objectId back.
        helper.insertOrUpdate(account);
        assertNotNull(helper.query("wxcloud1234567890").getObjectId());

        account.setRemarkName("second");
        // A second call with the same appId updates the existing row instead of adding one.
        helper.insertOrUpdate(account);
        assertEquals("second", helper.query("wxcloud1234567890").getRemarkName());
        assertEquals(1, helper.getAccountList().size());

        // a local row whose cloud copy is gone: the update fails and the row stays as it was
        AccountModel orphan = new AccountModel();
        orphan.setAppId("wxorphan123456789");
        orphan.setObjectId("gone");
        orphan.setRemarkName("old");
        // insert writes only the local row, with an objectId the cloud does not have.
        helper.insert(orphan);
        orphan.setRemarkName("new");
        helper.insertOrUpdate(orphan);
        assertEquals("old", helper.query("wxorphan123456789").getRemarkName());
        // The cloud's failure message is passed through to the toast.
        assertEquals("object not found for gone", ShadowToast.getTextOfLatestToast());
    }
}
