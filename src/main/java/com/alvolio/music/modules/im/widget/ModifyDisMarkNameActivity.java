/*
 * Lets the current user change their mark name inside a discussion group. initData opens the IM
 * database and reads the group id and current name from the intent's "bundle" extra. initView
 * fills the editor with that name, and the confirm click runs dealModify. dealModify sends the new
 * name to the server. On a success code it stores the server's update time and the new member name
 * locally, posts a ModifyDisMarkNameEvent and closes the screen.
 */
package com.alvolio.music.modules.im.widget;

import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.OkHttpNetCenter;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.TransactionOkHttpStringHandler;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.common.views.CustomeEditText;
import com.alvolio.music.event.ModifyDisMarkNameEvent;
import com.alvolio.music.modules.im.beans.DiscussionLastUpdateBean;
import com.alvolio.music.modules.im.beans.DiscussionMemberBean;
import com.alvolio.music.modules.im.vo.request.SetDisMarkNameRequest;
import com.alvolio.music.modules.im.vo.response.SetDisMarkNameResponse;
import com.alvolio.music.utils.JsonUtils;
import com.alvolio.music.utils.StringUtils;

public class ModifyDisMarkNameActivity extends StudentBaseActivity {
	@Bind(R.id.et_modify)
	CustomeEditText et_modify;
	@Bind(R.id.al_main)
	AppBarLayout al_main;

	private String disMarkName;
	private int disId;

	private DbUtils im_db;

	@Override
	protected void initEvent() {

	}

	@Override
	protected void initData() {
		super.initData();
		im_db = DBUtil.initIM_DB(this);
		// The "bundle" extra is required; Bundle.getInt returns 0 when disId is absent.
		disId = getIntent().getBundleExtra("bundle").getInt("disId");
		// disMarkName must be non-null because initView calls length() on it.
		disMarkName = getIntent().getBundleExtra("bundle").getString("disMarkName");

	}

	@Override
	protected void initView() {
		super.initView();
		al_main.setBackgroundColor(ContextCompat.getColor(this,R.color.colorBackground));
		et_modify.setText(disMarkName);
		// Moves the cursor to the end of the name, e.g. a 5-character name puts it at index 5.
		et_modify.setSelection(disMarkName.length());

	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_modify_dis_mark_name);

	}

	@Override
	public void initPresenter() {

	}

	@OnClick({ R.id.rl_ensure })
	public void click(View v) {
		switch (v.getId()) {
		case R.id.rl_ensure:
			// 提交新的名片名字到服务器

			dealModify();
			break;
		default:
			break;
		}
	}



	/**
	 * 修改群名片 如果用户的输入为空 返回到上一个界面的时候继续使用原来的 名字
	 */
	private void dealModify(){
		final String content = et_modify.getText().toString();
		if (!StringUtils.isEmpty(content)) {
			showProgress("正在处理中...请稍后");
			// Sends the group id, the current user id and the new name to SETDISCUSSIONUSER with a
			// GET.
			SetDisMarkNameRequest request = new SetDisMarkNameRequest(disId, AppContext.getUid(), content);
			OkHttpNetCenter.getInstance().get(URLs.SETDISCUSSIONUSER, request, new TransactionOkHttpStringHandler(new TransactionListener() {

				@Override
				public void onSuccess(String data) {
					super.onSuccess(data);
					hideProgress();
					SetDisMarkNameResponse response = JsonUtils.deserialize(data, SetDisMarkNameResponse.class);
					// Code 0 is the only success path; any other code shows the server's msg and
					// keeps the screen open.
					if (response.code == 0) {
						showToast("修改群名片成功");
						try {
							DiscussionLastUpdateBean discussionLastUpdateBean = new DiscussionLastUpdateBean();
							// The last-update row is keyed by the user id, and its time is taken
							// from response.data.time.
							discussionLastUpdateBean.id = AppContext.getUid();
							discussionLastUpdateBean.lastUpdateTime = String.valueOf(response.data.time);
							im_db.saveOrUpdate(discussionLastUpdateBean);

							// Member rows are keyed "disId_uid", e.g. group 12 and user 7 give
							// "12_7".
							DiscussionMemberBean dis = im_db.findById(DiscussionMemberBean.class, disId + "_" + AppContext.getUid());
							dis.disMakeName = content;
							im_db.saveOrUpdate(dis);
							// The event carries only the new name and is posted after both
							// database writes, just before the screen closes.
							sendEvent(new ModifyDisMarkNameEvent(content));
							finish();
						} catch (DbException e) {
							e.printStackTrace();
						}
					} else {
						showToast(response.msg);
					}

				}

				@Override
				public void onFailure(NetWorkException networkEx) {
					// A network failure only hides the progress dialog and shows a toast, so the
					// user can try again.
					hideProgress();
					showToast("修改群名片失败");
				}
			}));
		}else {
			finish();
		}
	}
}
