/*
 * Expandable FAQ list in which each group is a question from queList and has exactly one child,
 * the answer at the same index in ansList. Both setters must be called before the adapter is
 * attached, because the count and row methods read the lists without null checks. ansList must be
 * at least as long as queList. Group and child rows are each inflated once per recycled view, and
 * after that only their text is bound again.
 */
package com.torvolia.unionpay.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.torvolia.unionpay.R;

import java.util.List;

/**
 * 常见问题：每组是一个问题，组下唯一的子项是同下标的答案
 */
public class FAQAdapter extends BaseExpandableListAdapter {
    private LayoutInflater mInflater;
    private List<String> queList;
    private List<String> ansList;

    public FAQAdapter(Activity activity) {
        mInflater = LayoutInflater.from(activity);
    }

    public void setQueList(List<String> queList) {
        this.queList = queList;
    }

    public void setAnsList(List<String> ansList) {
        this.ansList = ansList;
    }

    @Override
    public int getGroupCount() {
        // Throws if setQueList has not been called yet.
        return queList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return queList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // childPosition is ignored: for example, group 2's only child is ansList.get(2).
        return ansList.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Always 0 here, since a group never has a second child; together with hasStableIds, the
        // ids are the group index and child index 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with the parent for layout params but not attached, because the list view
            // adds the row itself.
            convertView = mInflater.inflate(R.layout.item_faq_question, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.faq_tv_question)).setText(queList.get(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_faq_answer, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.faq_tv_answer)).setText(ansList.get(groupPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
