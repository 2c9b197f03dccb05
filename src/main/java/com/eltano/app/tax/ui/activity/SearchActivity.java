/*
 * Lets a user search a menu tree passed in the launching intent and open the chosen page in a web
 * view. readChild flattens the tree into searchEntityList, which is filtered on every text change
 * and shown through SearchAdapter. An item that needs login, tapped while logged out, is parked in
 * lastItem until a "userInfo" message arrives. That handler rebuilds the list for the new account
 * and opens the parked item if the account can still see it. Opened items form a history of at
 * most six entries, kept per user in MMKV and shown as chips in flowLayout.
 */
package com.eltano.app.tax.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.hutool.core.collection.ListUtil;

import com.blankj.utilcode.util.ViewUtils;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.didi.drouter.api.DRouter;
import com.eltano.app.tax.R;
import com.eltano.app.tax.databinding.ActivitySearchBinding;
import com.eltano.app.tax.model.entity.AuthEntity;
import com.eltano.app.tax.model.entity.MenuRpn;
import com.eltano.app.tax.model.entity.SearchEntity;
import com.eltano.app.tax.ui.adapter.SearchAdapter;
import com.eltano.app.tax.ui.viewmodel.SearchViewModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.goldze.mvvmhabit.bus.Messenger;
import me.goldze.mvvmhabit.utils.ToastUtils;

@AndroidEntryPoint
public class SearchActivity extends Hilt_SearchActivity<ActivitySearchBinding, SearchViewModel> {

    @Inject
    Gson gson;

    /**
     * Created in initData; toggleRecyclerView writes filter results into it.
     */
    SearchAdapter adapter;
    @Inject
    AuthEntity auth;

    /**
     * Item tapped while logged out that needs login; the "userInfo" handler opens it after login
     * if the new account can still see it.
     */
    SearchEntity lastItem;
    /**
     * Leaf entries with unique names that are visible to the current login state; getSearchEntity
     * rebuilds it.
     */
    List<SearchEntity> searchEntityList = new ArrayList<>();

    /**
     * An empty query leaves the list as it was, so clearing the box does not reset the results.
     */
    private void filterWithQuery(String newText) {
        if (!TextUtils.isEmpty(newText)) {
            toggleRecyclerView(onFilterChanged(newText));
        }
    }

    /**
     * Search history with the oldest entry first and the newest last; null until showRecord or
     * onResume sets it, and trimmed to six entries after each open.
     */
    List<SearchEntity> record;

    /**
     * Matches by name only; used after login to decide whether lastItem is still offered.
     */
    private boolean hasItem(SearchEntity entity) {
        for (SearchEntity s : searchEntityList) {
            if (entity.getName().equals(s.getName())) {
                return true;
            }
        }
        return false;
    }

    private List<SearchEntity> onFilterChanged(String newText) {
        List<SearchEntity> filteredItems = new ArrayList<>();
        for (SearchEntity item : searchEntityList) {
            // The name is lower-cased while the query is used as typed, so name "Tax" matches the
            // query "ta" but not the query "Ta".
            if (item.getName().toLowerCase().contains(newText)) {
                filteredItems.add(item);
            }
        }
        return filteredItems;
    }

    private void showRecord() {
        binding.flowLayout.removeAllViews();
        if (record != null) {

            // Walks backwards so the newest entry becomes the first chip.
            for (int i = record.size() - 1; i >= 0; i--) {
                if (record.get(i) != null) {
                    View view = ViewUtils.layoutId2View(R.layout.item_search_record);
                    ((TextView) view.findViewById(R.id.tv_search_record)).setText(record.get(i).getName());
                    int finalI = i;
                    // Tapping a chip puts its name in the search box, and the text watcher then
                    // filters on it.
                    view.findViewById(R.id.tv_search_record).setOnClickListener(v -> binding.etSearch.setText(record.get(finalI).getName()));
                    binding.flowLayout.addView(view);
                }
            }
        } else {
            // Leaves an empty list so that later add and clear calls have something to act on.
            record = new ArrayList<>();
        }
    }

    private void toggleRecyclerView(List<SearchEntity> item) {
        // The empty view is shown only when the filter matched nothing.
        adapter.setEmptyViewEnable(item.isEmpty());
        adapter.setItems(item);
        adapter.notifyDataSetChanged();
    }

    public void getSearchEntity(ArrayList<MenuRpn> list) {
        // Cleared first because readChild skips names already present, so a stale list would hide
        // every entry.
        searchEntityList.clear();
        for (MenuRpn bean : list) {
            // Top-level menus are never added themselves, only what readChild finds beneath them.
            readChild(bean.getChildren());
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Menu tree passed by the caller under "search_content"; the same list is read again
        // whenever the login state changes.
        ArrayList<MenuRpn> list = (ArrayList<MenuRpn>) getIntent().getExtras().get("search_content");
        binding.clear.setOnClickListener(v -> {
            if (auth.getKxUserInfo() != null) {
                // The history key is the user id followed by "search", so each account keeps its
                // own history.
                MMKV.defaultMMKV().remove(auth.getKxUserInfo().getUser_id() + "search");
                record.clear();
                binding.flowLayout.removeAllViews();
            }
        });
        // Runs before anything reads record, so record is at least an empty list from here on.
        showRecord();
        getSearchEntity(list);
        Messenger.getDefault().register(this, "userInfo", () -> {
            // The login state changed, so the visibility rules in readChild may give a different
            // set; the current query is then applied again.
            getSearchEntity(list);
            filterWithQuery(binding.etSearch.getText().toString());
            if (lastItem != null) {
                if (!hasItem(lastItem)) {
                    ToastUtils.showLong("当前账户无法使用" + lastItem.getName());
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", lastItem.getUrl());
                    bundle.putString("title", lastItem.getName());
                    bundle.putString("sid", lastItem.getSid());
                    startActivity(H5WebviewActivity.class, bundle);
                    // History update: drop any entry with the same name, append this one as
                    // newest, then keep only the last six.
                    SearchEntity same = null;
                    for (SearchEntity s : record) {
                        if (s != null) {
                            if (s.getName().equals(lastItem.getName())) {
                                same = s;
                            }
                        }
                    }
                    if (same != null) {
                        record.remove(same);
                    }
                    record.add(lastItem);
                    // At exactly six entries the sub list is the whole list, so only a seventh
                    // entry gets cut: with seven entries, sub(1, 7) drops the oldest.
                    if (record.size() >= 6) {
                        record = ListUtil.sub(record, record.size() - 6, record.size());
                    }

                    if (auth.getKxUserInfo() != null) {
                        // Saved as JSON only when user info exists; otherwise the change lives in
                        // memory until onResume reloads from storage.
                        MMKV.defaultMMKV().encode(auth.getKxUserInfo().getUser_id() + "search", gson.toJson(record));
                    }
                    showRecord();
                }
            }
        });
        adapter = new SearchAdapter();
        adapter.setEmptyViewLayout(this, R.layout.layout_empty_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(SearchActivity.this);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // An entry with this fixed name opens the invoice scanner route instead of a web page,
            // whatever the login state.
            if ("发票扫码查验".equals(((SearchEntity) adapter.getItem(position)).getName())) {
                DRouter.build("/app/invoice/scanner").start();
            } else {
                // A login flag of "1" on a logged-out user parks the item and asks for login; the
                // "userInfo" handler finishes the job.
                if (!auth.isLogin() && "1".equals(((SearchEntity) adapter.getItem(position)).getLogin())) {
                    lastItem = ((SearchEntity) adapter.getItem(position));
                    Messenger.getDefault().sendNoMsg("LOGIN_MESSAGE");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", ((SearchEntity) adapter.getItem(position)).getUrl());
                    bundle.putString("title", ((SearchEntity) adapter.getItem(position)).getName());
                    bundle.putString("sid", ((SearchEntity) adapter.getItem(position)).getSid());
                    startActivity(H5WebviewActivity.class, bundle);
                    // Same history update as in the "userInfo" handler, except that entries with
                    // empty names are passed over when looking for a duplicate.
                    SearchEntity same = null;
                    for (SearchEntity s : record) {
                        if (s != null) {
                            if (!TextUtils.isEmpty(s.getName())) {
                                if (s.getName().equals((((SearchEntity) adapter.getItem(position)).getName()))) {
                                    same = s;
                                }
                            }
                        }
                    }
                    if (same != null) {
                        record.remove(same);
                    }
                    record.add(((SearchEntity) adapter.getItem(position)));
                    if (record.size() >= 6) {
                        record = ListUtil.sub(record, record.size() - 6, record.size());
                    }
                    if (auth.getKxUserInfo() != null) {
                        MMKV.defaultMMKV().encode(auth.getKxUserInfo().getUser_id() + "search", gson.toJson(record));
                    }
                    showRecord();
                }
            }
        });
        // Filters on every keystroke; only onTextChanged does any work.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filterWithQuery(s.toString());

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        binding.etSearch.addTextChangedListener(textWatcher);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData, so the handler does not outlive the activity.
        Messenger.getDefault().unregister(this, "userInfo");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (auth.getKxUserInfo() != null) {
            // Reloads this user's history on every resume and replaces the in-memory list; a
            // missing key decodes as an empty list.
            record = gson.fromJson(MMKV.defaultMMKV().decodeString(auth.getKxUserInfo().getUser_id() + "search", "[]"), new TypeToken<ArrayList<SearchEntity>>() {
            }.getType());
        }
        showRecord();
    }

    public void readChild(ArrayList<MenuRpn> children) {
        for (MenuRpn child : children) {
            // Visibility rules: logged-in users of type "1" see nsrType "0" or "1", other
            // logged-in users see "0" or "2", and logged-out users see loginStatus "0" or "1".
            boolean noShow = false;
            String loginStatus = child.getLoginStatus();
            String nsrType = child.getNsrType();
            if (auth.isLogin()) {
                if ("1".equals(auth.getKxUserInfo().getUser_type())) {
                    if (!"0".equals(nsrType) && !"1".equals(nsrType)) {
                        noShow = true;
                    }
                } else {
                    if (!"0".equals(nsrType) && !"2".equals(nsrType)) {
                        noShow = true;
                    }
                }
            } else {
                if (!"0".equals(loginStatus) && !"1".equals(loginStatus)) {
                    noShow = true;
                }
            }

            // If the name is already collected the node is skipped, and when it is a group its
            // whole subtree is skipped with it.
            if (!noShow)
                for (SearchEntity main : searchEntityList) {
                    if (child.getMenuName().equals(main.getName())) {
                        noShow = true;
                        break;
                    }
                }

            if (!noShow) {
                // Groups are descended into; only leaves become search entries.
                if (child.getChildren() != null && !child.getChildren().isEmpty()) {
                    readChild(child.getChildren());
                } else {
                    SearchEntity e = new SearchEntity();
                    e.setName(child.getMenuName());
                    e.setUrl(child.getPageUrl());
                    e.setSid(child.getMenuCode());
                    // The login flag comes from the node's getUserInfo value and is checked
                    // against "1" when the item is clicked.
                    e.setLogin(child.getUserInfo());
                    searchEntityList.add(e);
                }
            }
        }
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_search;
    }

    @Override
    public int initVariableId() {
        return 10;
    }


}
