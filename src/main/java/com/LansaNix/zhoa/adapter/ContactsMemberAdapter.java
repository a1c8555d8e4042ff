/*
 * Backs an expandable contacts list: each DepartmentInfo is a group, and the users in its user
 * list are the group's children. Group rows show the department name, its member count and an
 * arrow that follows the expanded state. Child rows show a head image and the real name. Rows are
 * recycled through holders stored as view tags. The caller's list is kept by reference, so changes
 * to it appear after notifyDataSetChanged.
 */
package com.LansaNix.zhoa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.LansaNix.zhoa.R;
import com.LansaNix.zhoa.bean.DepartmentInfo;
import com.LansaNix.zhoa.bean.UserList;
import com.LansaNix.zhoa.view.HeadView;

import java.util.List;

/**
 * 通讯录：部门（分组）及其人员（子项）
 */
public class ContactsMemberAdapter extends BaseExpandableListAdapter {

	private Context mContext;
	private List<DepartmentInfo> mList;

	public ContactsMemberAdapter(Context context, List<DepartmentInfo> list) {
		mContext = context;
		mList = list;
	}

	@Override
	public int getGroupCount() {
		return mList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each department needs a non-null user list. An empty list gives a group with no
		// children.
		return mList.get(groupPosition).getUserList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mList.get(groupPosition).getUserList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions. Because hasStableIds returns false, the list does not rely on
		// them across data changes.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
		GroupHolder holder;
		if (view == null) {
			holder = new GroupHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.item_contacts_group, null);
			holder.name = (TextView) view.findViewById(R.id.name);
			holder.count = (TextView) view.findViewById(R.id.count);
			holder.arrow = (ImageView) view.findViewById(R.id.arrow);
			view.setTag(holder);
		} else {
			// A recycled view carries its holder in its tag, so the findViewById lookups run only
			// once per view.
			holder = (GroupHolder) view.getTag();
		}
		DepartmentInfo info = mList.get(groupPosition);
		holder.name.setText(info.getFullName());
		// The count is the size of the same list the children come from, so five users show "5"
		// and five rows.
		holder.count.setText(String.valueOf(info.getUserList().size()));
		// 自定义的分组箭头：展开向下，收起向右
		holder.arrow.setImageResource(isExpanded ? R.drawable.arrow_down : R.drawable.arrow_right);
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view,
			ViewGroup parent) {
		ChildHolder holder;
		if (view == null) {
			holder = new ChildHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.item_contacts_child, null);
			holder.head = (HeadView) view.findViewById(R.id.headview);
			holder.name = (TextView) view.findViewById(R.id.name);
			view.setTag(holder);
		} else {
			holder = (ChildHolder) view.getTag();
		}
		// getChild is reused here, so the row uses the same group and child lookup the list uses.
		UserList user = (UserList) getChild(groupPosition, childPosition);
		holder.head.setHeadView(user.getHeadIcon(), user.getRealName());
		holder.name.setText(user.getRealName());
		return view;
	}

	/**
	 * 人员可点击（查看详情或选择）
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	class GroupHolder {
		TextView name;
		TextView count;
		ImageView arrow;
	}

	class ChildHolder {
		HeadView head;
		TextView name;
	}
}
