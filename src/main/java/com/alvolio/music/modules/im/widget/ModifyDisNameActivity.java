/*
 * Lets the user rename a discussion group. initData opens the IM database, reads the group id and
 * current name from the "bundle" extra, and sets the title and hint texts. initView shows the
 * current name, and the confirm click runs dealModify. dealModify posts a DiscussionRequest to the
 * server. On code 0 it writes the new name into the local group row and any matching message-list
 * entry, then posts a ModifyDisNameEvent and closes the screen.
 */
package com.alvolio.music.modules.im.widget;

import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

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
import com.alvolio.music.event.ModifyDisNameEvent;
import com.alvolio.music.modules.im.beans.DiscussionBean;
import com.alvolio.music.modules.im.beans.MessageListBean;
import com.alvolio.music.modules.im.vo.request.DiscussionRequest;
import com.alvolio.music.modules.im.vo.response.SetDisMarkNameResponse;
import com.alvolio.music.utils.JsonUtils;
import com.alvolio.music.utils.StringUtils;

public class ModifyDisNameActivity extends StudentBaseActivity {
	@Bind(R.id.et_modify)
	CustomeEditText et_modify;
	@Bind(R.id.al_main)
	AppBarLayout al_main;
	@Bind(R.id.text_detail)
	TextView text_detail;
	@Bind(R.id.toolbar_title)
	TextView toolbar_title;
	private String disName;
	private int disId;
	/**
	 * Holds the name that was submitted, so the success callback stores the same text that was
	 * sent.
	 */
	private String dis_name_mofify;
	private DbUtils im_db;

	@Override
	protected void initEvent() {

	}

	@Override
	protected void initData() {
		super.initData();
		im_db = DBUtil.initIM_DB(this);
		disId = getIntent().getBundleExtra("bundle").getInt("disId");
		disName = getIntent().getBundleExtra("bundle").getString("disName");
		// The layout is shared with the mark-name screen, so its title and hint are replaced here,
		// and these views must already be bound.
		toolbar_title.setText("群名称");
		text_detail.setText("请输入群名称");
	}

	@Override
	protected void initView() {
		super.initView();
		al_main.setBackgroundColor(ContextCompat.getColor(this,R.color.colorBackground));
		et_modify.setText(disName);

	}

	@Override
	protected void initContentView() {
		// This is the same layout ModifyDisMarkNameActivity uses; only the texts set in initData
		// differ.
		setContentView(R.layout.activity_modify_dis_mark_name);

	}

	@Override
	public void initPresenter() {

	}

	@OnClick({ R.id.rl_ensure })
	public void click(View v) {
		switch (v.getId()) {
		case R.id.rl_ensure:
			// 提交新的群名称到服务器

			dealModify();
			break;
		default:
			break;
		}
	}



	/**
	 * 修改群名称 如果用户的输入为空 返回到上一个界面的时候继续使用原来的 名字
	 */
	private void dealModify(){
		 dis_name_mofify = et_modify.getText().toString();
		if (!StringUtils.isEmpty(dis_name_mofify)) {
			showProgress("正在处理中...请稍后");
			DiscussionRequest discussionRequest = new DiscussionRequest();
			discussionRequest.disc_id = disId;
			discussionRequest.topic = dis_name_mofify;
			// uids holds just the current user's id as a string, e.g. 7 becomes "7".
			discussionRequest.uids = AppContext.getUid()+"";
			// is_open 1 and is_classroom 0 are sent as fixed values with every rename.
			discussionRequest.is_open = 1;
			discussionRequest.is_classroom = 0;
			OkHttpNetCenter.getInstance().post(URLs.SETDISCUSSION, discussionRequest, new TransactionOkHttpStringHandler(new TransactionListener() {

				@Override
				public void onSuccess(String data) {
					super.onSuccess(data);
					hideProgress();
					// The reply is parsed with the mark-name response type; only code and msg are
					// read from it.
					SetDisMarkNameResponse response = JsonUtils.deserialize(data, SetDisMarkNameResponse.class);
					if (response.code == 0) {
						showToast("修改群名称成功");
						try {
							// Group rows are keyed "userId_disId", the reverse order of member
							// keys. For example, user 7 and group 12 give "7_12". If the row is
							// missing, there is no local group to update and the screen closes.
							DiscussionBean discussionBean = im_db.findById(DiscussionBean.class, AppContext.getUid() + "_" + disId);
							if (discussionBean == null) {
								finish();
								return;
							}
							discussionBean.dis_name = dis_name_mofify;
							//消息列表
							MessageListBean messageListBean = im_db.findById(MessageListBean.class, AppContext.getUid() + "_" + discussionBean.dis_id + "_1");
							if (messageListBean != null) {
								messageListBean.mark_name = dis_name_mofify;
								im_db.saveOrUpdate(messageListBean);
							}

							// The group row is saved after the list entry, and the event carries
							// the updated bean.
							im_db.saveOrUpdate(discussionBean);
							sendEvent(new ModifyDisNameEvent(discussionBean));
							finish();
						} catch (DbException e) {
							// If a database write fails, the screen stays open and no event is
							// posted.
							e.printStackTrace();
						}
					} else {
						showToast(response.msg);
					}

				}

				@Override
				public void onFailure(NetWorkException networkEx) {
					// A network failure only hides the progress dialog and shows a toast; the
					// entered text is kept.
					hideProgress();
					showToast("修改群名片失败");
				}
			}));
		}else {
			finish();
		}
	}
}
