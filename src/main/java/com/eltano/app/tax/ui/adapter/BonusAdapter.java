/*
 * Shows a list of entities in an expandable list, with one group per entity whose header shows the
 * entity's djxh value, and a single child row that lays out that entity's fields. The constructor
 * copies each djxh into a second list in the same order, so group index i and entity index i
 * always point to the same record. Both the group and child views are inflated from layout
 * resources on every call.
 */
package com.eltano.app.tax.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.blankj.utilcode.util.ViewUtils;
import com.eltano.app.tax.R;
import com.eltano.app.tax.model.entity.BonusEntity;

import java.util.ArrayList;
import java.util.List;

public class BonusAdapter extends BaseExpandableListAdapter {
    public List<BonusEntity> entities;
    /**
     * Kept in step with entities only at construction, so entities added to the caller's list
     * later are not counted by getGroupCount.
     */
    public List<String> djxhList = new ArrayList<>();
    public BonusAdapter(List<BonusEntity> entities) {
        // Iterates in list order so the indices line up; duplicate djxh values still produce
        // separate groups, and a null list throws NullPointerException here.
        for (BonusEntity entity : entities) {
            djxhList.add(entity.getDjxh());
        }
        this.entities = entities;
    }

    @Override
    public int getGroupCount() {
        return djxhList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has exactly one child, which holds all of that group's entity details.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return djxhList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // childPosition is ignored because the single child of group i is entities.get(i).
        return entities.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are spaced by 100, so group 3 gets 300 and its child 0 gets 300 as well; they stay
        // distinct from other groups' ids only while a group has fewer than 100 children.
        return groupPosition * 100L;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return groupPosition * 100L + childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids come from positions rather than from the records, so they are not reported as
        // stable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new view is inflated on each call and convertView is not reused.
        View view = ViewUtils.layoutId2View(R.layout.item_expend_group);
        TextView textView = view.findViewById(R.id.tv_code);
        textView.setText(djxhList.get(groupPosition));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The child index is replaced by the group index so that each lookup below reads the
        // group's own record; for example, group 2's child reads entities.get(2).
        childPosition = groupPosition;
        View view = ViewUtils.layoutId2View(R.layout.item_expend_child);
        ((TextView) view.findViewById(R.id.textView7)).setText(entities.get(childPosition).getZsxmMc());
        ((TextView) view.findViewById(R.id.textView9)).setText(entities.get(childPosition).getJmse());
        ((TextView) view.findViewById(R.id.textView15)).setText(entities.get(childPosition).getDjzclxMc());
        ((TextView) view.findViewById(R.id.textView17)).setText(entities.get(childPosition).getMyqybz());
        ((TextView) view.findViewById(R.id.textView19)).setText(entities.get(childPosition).getGbhyMc());
        ((TextView) view.findViewById(R.id.textView21)).setText(entities.get(childPosition).getZhhyMc());
        ((TextView) view.findViewById(R.id.textView23)).setText(entities.get(childPosition).getZzsnsrlx());
        ((TextView) view.findViewById(R.id.textView29)).setText(entities.get(childPosition).getJmxmmc());
        ((TextView) view.findViewById(R.id.textView33)).setText(entities.get(childPosition).getJmxzDm());
        ((TextView) view.findViewById(R.id.textView35)).setText(entities.get(childPosition).getSkssqq());
        ((TextView) view.findViewById(R.id.textView37)).setText(entities.get(childPosition).getSkssqz());
        ((TextView) view.findViewById(R.id.textView39)).setText(entities.get(childPosition).getJmse());
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
