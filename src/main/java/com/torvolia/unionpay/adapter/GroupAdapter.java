/*
 * Shows group chats in a ListView, each row with a name and a composite avatar. getView looks the
 * group up again in the local database by id. When the stored record has member info, it builds a
 * list of avatar URLs with the current user's head image first and hands that list to
 * FileDownTask. Without member info, or without a database match, the row gets the default group
 * icon, and an unmatched group is titled with the generic group-chat label.
 */
package com.torvolia.unionpay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.network.HttpContants;
import com.torvolia.unionpay.widget.chatgrouphead.FileDownTask;
import com.greendao.dblib.bean.Group;
import com.greendao.dblib.bean.User;
import com.greendao.dblib.logic.GroupDaoInstance;

import java.util.ArrayList;
import java.util.List;

public class GroupAdapter extends ArrayAdapter<Group> {

	private Context mContext;
	private LayoutInflater inflater;



	public GroupAdapter(Context context, int res, List<Group> groups) {
		super(context, res, groups);
		inflater = LayoutInflater.from(context);
		mContext = context;

	}

	/**
	 * There is a single row layout, so any convertView can be reused for any position.
	 */
	public int getViewTypeCount() {
		return 1;
	}

	public int getCount() {
		return super.getCount();
	}

	@SuppressWarnings("deprecation")
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.em_row_group, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		// The name comes first from the adapter item and is overwritten by the database name when
		// the group is found.
		holder.groupName.setText(getItem(position).getGroupName());
				holder.groupavatar.setVisibility(View.VISIBLE);
				// The database is queried on every bind, and the stored record, not the adapter
				// item, supplies the member info and the final name.
				Group group=GroupDaoInstance.getInstance().getGroupByGroupId(getItem(position).getGroupId());
				if (group != null) {
					if(group.getInfo()!=null){
						// Members are parsed from the stored info string, and the current user is
						// inserted at index 0 so their avatar is always the first candidate.
						List<User> users=User.dissolutionUserlist(group.getInfo());
						User user=new User();
						user.setHeadUrl(AppManager.getUserInfo().getHeadUrl());
						users.add(0,user);
						List<String> downUrl=new ArrayList<>();
						// With more than 9 users, up to 9 non-blank URLs are kept (12 members give
						// 9). With fewer than 9, the first 4 are kept without filtering blanks.
						// Exactly 9 is handled like more than 9.
						if(users.size()>=9){
							for (int i=0;i<users.size()&&downUrl.size()<9;i++){
								if(users.get(i).getHeadUrl()!=null&&users.get(i).getHeadUrl().trim().length()>0){
									downUrl.add(HttpContants.APP_URL+users.get(i).getHeadUrl());
								}
							}
						}else if(users.size()<9){
							for (int i=0;i<users.size()&&i<4;i++){
								downUrl.add(HttpContants.APP_URL+users.get(i).getHeadUrl());
							}
						}
						// The avatar view is tagged with the row position, and a new download task
						// is started on every bind with the URLs gathered above.
						holder.groupavatar.setTag(position);
						new FileDownTask(mContext, position,downUrl, holder.groupavatar).execute();
					}else {
						holder.groupavatar.setImageResource(R.mipmap.ease_group_icon);
					}

					holder.groupName.setText(group.getGroupName());
				} else {
					holder.groupavatar.setImageResource(R.mipmap.ease_group_icon);
					holder.groupName.setText("群聊");
				}

		return convertView;
	}

	class ViewHolder{

		private ImageView groupavatar;
		private TextView groupName;
		public ViewHolder(View view){
			groupName= (TextView) view.findViewById(R.id.name);
			groupavatar= (ImageView) view.findViewById(R.id.groupavatar);
		}
	}

}
