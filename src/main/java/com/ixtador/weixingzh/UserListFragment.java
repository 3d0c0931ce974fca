/*
 * Lists the subscribers of one group in pages read from the local database, and exports the loaded
 * list to an Excel file. getInstance stores the group id in the arguments, onCreate reads it back,
 * and onCreateView binds the views, attaches the adapter and loads the first page. Each load-more
 * event from RefreshLayout calls onLoad, which reads the next page and appends it to userInfoList.
 * That list is shared by the adapter, item clicks and exportToExcel, and tapping a row opens
 * UserDetailActivity for that user.
 */
package com.ixtador.weixingzh;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixtador.weixingzh.adapter.UserListAdatper;
import com.ixtador.weixingzh.base.AppConstant;
import com.ixtador.weixingzh.db.UserInfoDBHelper;
import com.ixtador.weixingzh.model.UserInfoModel;
import com.ixtador.weixingzh.util.AccountUtil;
import com.ixtador.weixingzh.util.FileUtil;
import com.ixtador.weixingzh.util.JXLUtil;
import com.ixtador.weixingzh.util.ToastUtils;
import com.ixtador.weixingzh.widget.RefreshLayout;
import com.ixtador.weixingzh.widget.loadingandempty.LoadingAndRetryManager;
import com.ixtador.weixingzh.widget.loadingandempty.OnLoadingAndRetryListener;

import java.io.File;
import java.util.List;

public class UserListFragment extends Fragment implements RefreshLayout.OnLoadListener,
        AdapterView.OnItemClickListener {

    /**
     * Rows per page, and also the step between row offsets.
     */
    private static final int PAGE_SIZE = 100;
    private int groupId = -1;
    /**
     * Index of the next page to read. It starts at 0, and loadData increments it after every read.
     */
    private int currentPage = 0;


    private UserListAdatper mUserListAdapter;
    private List<UserInfoModel> userInfoList;

    @InjectView(R.id.swipe_container)
    protected RefreshLayout mRefreshLayout;
    @InjectView(R.id.lv_user_list)
    protected ListView mUserListView;

    LoadingAndRetryManager mLoadingAndRetryManager;


    public static UserListFragment getInstance(int groupId) {
        UserListFragment fragment = new UserListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(AppConstant.KEY_GROUP_ID, groupId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments set by getInstance; without them getArguments returns null.
        this.groupId = getArguments().getInt(AppConstant.KEY_GROUP_ID);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_user_list, container, false);
        ButterKnife.inject(this, view);
        mRefreshLayout.setChildView(mUserListView);
        mRefreshLayout.setOnLoadListener(this);
        // Load-more stays off until loadData gets a non-empty page, so no second page is requested
        // before the first arrives.
        mRefreshLayout.setLoadMoreEnable(false);
        mRefreshLayout.setEnabled(false);
        // userInfoList is still null here, so the adapter starts with a count of 0 and receives
        // its list later through refreshData.
        mUserListAdapter = new UserListAdatper(getActivity(), userInfoList);

        mUserListView.setAdapter(mUserListAdapter);
        mUserListView.setOnItemClickListener(this);
        // The retry callback is empty, so the retry view does nothing when shown.
        mLoadingAndRetryManager = LoadingAndRetryManager.generate(mRefreshLayout,
                new OnLoadingAndRetryListener() {
                    @Override
                    public void setRetryEvent(View retryView) {
                    }
                }
        );
        mLoadingAndRetryManager.showLoading();
        loadData();
        return view;
    }

    private void loadData() {
        UserInfoDBHelper helper = UserInfoDBHelper.getInstance(getActivity());
        // The offset is currentPage * PAGE_SIZE. For example, the third call (currentPage 2) asks
        // for up to 100 rows after skipping 200.
        List<UserInfoModel> result = helper.getUserList(groupId, PAGE_SIZE, currentPage * PAGE_SIZE);
        // The first page replaces the list and later pages are appended to it, so the adapter
        // always sees one growing list.
        if (currentPage == 0 || userInfoList == null)
            userInfoList = result;
        else
            userInfoList.addAll(result);
        mUserListAdapter.refreshData(userInfoList);
        currentPage++;
        // Empty versus content is judged on the whole accumulated list, not on this page alone.
        if (userInfoList == null || userInfoList.size() == 0) {
            mLoadingAndRetryManager.showEmpty();
        } else {
            mLoadingAndRetryManager.showContent();
        }
        mRefreshLayout.setLoading(false);
        // A page with rows keeps load-more on. An empty page marks the end, so load-more is turned
        // off and the refresh indicator is stopped.
        if (result != null && !result.isEmpty()) {
            mRefreshLayout.setLoadMoreEnable(true);
        } else {
            mRefreshLayout.setLoadMoreEnable(false);
            mRefreshLayout.setRefreshing(false);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoad() {
        loadData();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions come from the list the adapter shows, so they index userInfoList directly.
        UserInfoModel info = mUserListAdapter.getItem(position);
        if (info != null)
            startActivity(UserDetailActivity.newIntent(getActivity(), info));
    }


    /**
     * Field names are written in this order. HEADING_ARR has 11 headings, one more than these 10
     * fields, and its leading heading has no field here.
     */
    public static final String[] FIELD_ARR = {"nickName", "openId", "subscribe", "sex", "remark", "city",
            "provice", "headImagUrl", "groupid", "subsribeTime"};
    /**
     * Passed to JXLUtil.initExcel as the header row of the sheet.
     */
    public static final String[] HEADING_ARR = {"序号", "名称", "openid", "是否关注", "性别",
            "备注", "城市", "省份", "头像地址", "分组", "关注时间"};
    /**
     * Column widths passed along with the headings; it has 3 entries for 11 headings.
     */
    public static final int[] COLWIDTH_ARR = {5, 15, 45};


    /**
     * Writes the loaded users, not the whole group, to GZH plus the account id plus .xls under a
     * WeiXinGZH folder on the SD path. With an empty list it only shows a toast. The loading view
     * is shown first and replaced by the content view at the end.
     */
    public void exportToExcel() {
        if (userInfoList == null || userInfoList.size() == 0) {
            ToastUtils.showMsg(getActivity(), "没有数据~");
            return;
        }
        mLoadingAndRetryManager.showLoading();
        // When not logged in, no file is written, but the loading view is still cleared below.
        if (AccountUtil.isLogin()) {
            String newFile = FileUtil.getSDPath() + "/WeiXinGZH";
            File file = new File(newFile);
            FileUtil.makeDir(file);
            String targetFile = file.toString() + "/GZH" + AccountUtil.getAccountIDSmall() + ".xls";
            JXLUtil.initExcel(targetFile, HEADING_ARR, COLWIDTH_ARR);
            JXLUtil.writeObjListToExcel(userInfoList, targetFile, FIELD_ARR, getActivity());
        }
        mLoadingAndRetryManager.showContent();
    }

    /**
     * Counts the rows loaded so far across all pages, which is what exportToExcel writes.
     */
    public int getExportCount(){
        return userInfoList == null ? 0 : userInfoList.size();
    }
}
