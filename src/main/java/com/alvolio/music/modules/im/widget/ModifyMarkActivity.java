/*
 * Edits the remark name the current user gives a friend. initData reads the friend id and current
 * remark from the "bundle" extra and opens the IM database. initView fills the editor. initEvent
 * limits input to 16 characters with a live counter, and a tap on the confirm text sends a
 * ModifyMarkRequest through the presenter. The presenter reports back through
 * modifyMarkNameCallback. On code 0 that callback updates the friend row and any friend
 * message-list entry locally, posts a ModifyMarkEvent and closes the screen.
 */
package com.alvolio.music.modules.im.widget;

import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.common.views.CustomeEditText;
import com.alvolio.music.event.ModifyMarkEvent;
import com.alvolio.music.modules.im.beans.FriendsBean;
import com.alvolio.music.modules.im.beans.MessageListBean;
import com.alvolio.music.modules.im.presenter.IModifyMarkPresenter;
import com.alvolio.music.modules.im.presenter.ModifyMarkPresenterImpl;
import com.alvolio.music.modules.im.view.IModifyMarkView;
import com.alvolio.music.modules.im.vo.request.ModifyMarkRequest;
import com.alvolio.music.modules.im.vo.response.ModifyMarkResponse;
import com.alvolio.music.utils.SimpleTextWatcher;
import com.alvolio.music.utils.StringUtils;

public class ModifyMarkActivity extends StudentBaseActivity implements
		CustomeEditText.OnClearCallback, IModifyMarkView {

	@Bind(R.id.al_main)
	AppBarLayout al_main;
	@Bind(R.id.et_modify)
	CustomeEditText et_modify;
	@Bind(R.id.tv_ensure)
	TextView tv_ensure;
	@Bind(R.id.tv_count)
	TextView tv_count;

	/**
	 * fid is kept as a string and parsed to an int for the request, so a non-numeric value makes
	 * Integer.parseInt throw.
	 */
	private String fid;

	/**
	 * This is the limit used both for trimming and for the counter shown as "n/16".
	 */
	private static final int MAX_TEXT_LENGTH = 16;

	private IModifyMarkPresenter iModifyMarkPresenter;

	private String mark_name;

	private DbUtils imDB;

	@Override
	protected void initView() {
		super.initView();
		al_main.setBackgroundColor(ContextCompat.getColor(this,
				R.color.colorBackground));
		// When mark_name is empty, the editor is left blank and gets no focus.
		if(!StringUtils.isEmpty(mark_name)) {
			et_modify.requestFocus();
			et_modify.setText(mark_name);
			et_modify.setSelection(mark_name.length());
		}
	}

	@Override
	protected void initEvent() {
		et_modify.setOnClearCallback(this);
		et_modify.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				Editable editable = et_modify.getText();
				int len = editable.length();

				// Example: pasting that brings 14 characters to 19 trims the text to its first 16,
				// and a cursor at 19 moves back to 16.
				if (len > MAX_TEXT_LENGTH) {
					int selEndIndex = Selection.getSelectionEnd(editable);
					String str = editable.toString();
					// 截取新字符串
					String newStr = str.substring(0, MAX_TEXT_LENGTH);
					// setText runs this watcher again; with 16 characters it takes the else
					// branch, so the trimming does not repeat.
					et_modify.setText(newStr);
					editable = et_modify.getText();

					// 新字符串的长度
					int newLen = editable.length();
					// 旧光标位置超过字符串长度
					if (selEndIndex > newLen) {
						selEndIndex = editable.length();
					}
					// 设置新光标所在的位置
					Selection.setSelection(editable, selEndIndex);
					tv_count.setText(MAX_TEXT_LENGTH + "/" + MAX_TEXT_LENGTH);
					showToast("已经达到可输入字数上限");
				} else {
					// The counter shows the current length, e.g. 5 characters give "5/16".
					tv_count.setText(s.length() + "/" + MAX_TEXT_LENGTH);
				}
			}
		});

		tv_ensure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Whitespace is removed only for this check: "  " counts as empty, while " a " is
				// sent with its spaces.
				if (et_modify.getText().toString().replaceAll("\\s", "")
						.length() != 0) {
					iModifyMarkPresenter.modifyMark(new ModifyMarkRequest(Integer.parseInt(fid),AppContext.getUid(),et_modify.getText().toString()));
				} else {
					showToast("输入的内容不能为空");
				}
			}
		});
	}

	@Override
	protected void initData() {
		super.initData();
		fid = getIntent().getBundleExtra("bundle").getString("fid");
		mark_name = getIntent().getBundleExtra("bundle").getString("mark_name");
		imDB = DBUtil.initIM_DB(this);
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_modify_mark);
	}

	@Override
	public void initPresenter() {
		// The presenter gets this view so it can call modifyMarkNameCallback when the request
		// finishes.
		iModifyMarkPresenter = new ModifyMarkPresenterImpl(this);
	}

	@Override
	public void onClear() {
	}

	@Override
	public void modifyMarkNameCallback(ModifyMarkResponse modifyMarkResponse) {
		// Any non-zero code shows a fixed failure toast instead of the server's message.
		if (modifyMarkResponse.code == 0) {
			try {
				showToast("修改备注名成功");
				Selector selector = Selector.from(FriendsBean.class);
				// The friend row is matched on friend_id using the string fid.
				selector.where("friend_id", "=", fid);

				// If no friend row has this friend_id, bean is null and the local update is skipped.
				FriendsBean bean = imDB.findFirst(selector);
				if (bean != null) {
					// Only the mark_name column is written back; the rest of the row stays as it
					// was read.
					bean.setMark_name(et_modify.getText().toString());
					// 更新备注名字到本地数据库
					imDB.update(bean, "mark_name");
					//消息列表
					MessageListBean messageListBean = imDB.findById(MessageListBean.class, bean.getUserID() + "_" + fid + "_0");
					if(messageListBean != null){
						messageListBean.mark_name = et_modify.getText().toString();
						imDB.update(messageListBean, "mark_name");
					}
				}
				// The event is posted and the screen closes even when no friend row was found.
				sendEvent(new ModifyMarkEvent(et_modify.getText().toString()));
				finish();
			} catch (DbException e) {
				// If a database write fails, the screen stays open and no event is posted.
				e.printStackTrace();
			}
		} else {
			showToast("修改备注名失败");
		}
	}
}
